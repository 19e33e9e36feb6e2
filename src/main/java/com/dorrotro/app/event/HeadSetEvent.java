package com.dorrotro.app.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * A wired headset was plugged in or pulled out (posted by AppReceiver).
 */
@Event
public interface HeadSetEvent extends IEvent {

    void onStateChange(boolean connected);
}
