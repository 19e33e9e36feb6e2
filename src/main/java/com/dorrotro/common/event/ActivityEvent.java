package com.dorrotro.common.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Screen events that Application.ActivityLifecycleCallbacks does not carry, posted by
 * BaseCompatActivity.
 */
@Event
public interface ActivityEvent extends IEvent {

    /**
     * The content view of the activity is set.
     */
    void onActivityViewCreated(Activity activity, View decorView);

    /**
     * The activity received a new intent (singleTop / singleTask).
     */
    void onNewIntent(Activity activity, Intent intent);
}
