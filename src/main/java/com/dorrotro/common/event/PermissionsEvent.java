package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Permissions the user refused for good (the system asks no more), posted by BaseCompatActivity.
 */
@Event
public interface PermissionsEvent extends IEvent {

    void onPermissionsNeverAskAgain(Activity activity, String[] permissions);
}
