package com.ixvirio.app.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * The love track changed elsewhere (a push, another screen): screens showing it load it again.
 */
@Event
public interface LoveTrackEvent extends IEvent {

    void syncLoveTrack();
}
