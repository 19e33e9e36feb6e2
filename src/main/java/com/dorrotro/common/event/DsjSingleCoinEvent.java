/*
 * Payload-free event-bus callback, relayed to registered listeners by DsjSingleCoinEventProxy.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface DsjSingleCoinEvent extends IEvent {

    void onDsjSingleCoinEvent();
}
