/*
 * Broadcasts onDsjSingleCoinEvent: every register in the inherited map gets a runnable, passed to
 * Util.post with isPostMainThread. Each runnable calls its listener only if isRegister() is still
 * true when it executes. A null registers map means no delivery.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class DsjSingleCoinEventProxy extends EventProxy<DsjSingleCoinEvent> implements DsjSingleCoinEvent {
    @Override
    public void onDsjSingleCoinEvent() {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((DsjSingleCoinEvent) register.getEvent()).onDsjSingleCoinEvent();
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }
}
