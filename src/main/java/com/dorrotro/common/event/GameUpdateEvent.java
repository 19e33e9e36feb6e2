/*
 * Single payload-free event-bus callback, onUpdateGame, marked for the bus by @Event.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface GameUpdateEvent extends IEvent {

    void onUpdateGame();

}
