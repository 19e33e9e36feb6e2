/*
 * Declares an event-bus event whose listeners are asked to refresh their data.
 */
package com.peldavio.app.view.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface RecordEvent extends IEvent {
    void updateData();
}
