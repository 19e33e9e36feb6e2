package com.ixvirio.app.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * A track of the couple home feed or one of its replies was added or deleted on the news detail
 * screen; the lists showing the cached feed update themselves.
 */
@Event
public interface DeleteTrackEvent extends IEvent {

    void addreplyTrack();

    /**
     * A reply was deleted; screens that show no replies of the feed ignore it.
     */
    default void deleteReplyTrack(long trackId, long replyId) {
    }

    void deleteTrackUpdateData(long trackId);
}
