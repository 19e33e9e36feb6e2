/*
 * Event-bus interface whose implementers receive onUpdate when the logged-in account's data
 * changes.
 */
package com.dorrotro.common.event.account;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface AccountUpdateEvent extends IEvent {

    /**
     * The logged-in account's data changed.
     */
    void onUpdate();
}
