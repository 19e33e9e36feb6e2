package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Pushes about the couple's love track (new track, new comment).
 */
@Event
public interface HomeTrackEvent extends IEvent {

    void onPushAddTrack(Object pushMessage);

    void onPushAddComment(Object pushMessage);
}
