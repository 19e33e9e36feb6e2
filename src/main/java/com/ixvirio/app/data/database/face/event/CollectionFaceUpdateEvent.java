/*
 * Event-bus contract that tells subscribers the collected faces changed; they implement
 * onCollectionFaceUpdate.
 */
package com.ixvirio.app.data.database.face.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * The user's collected faces changed.
 */
@Event
public interface CollectionFaceUpdateEvent extends IEvent {
    void onCollectionFaceUpdate();
}
