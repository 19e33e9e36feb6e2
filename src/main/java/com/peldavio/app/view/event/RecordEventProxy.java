/*
 * Relays updateData to every registered RecordEvent listener through the event bus, one posted
 * task per registration. Each task checks isRegister when it runs, not when it is posted. A
 * listener unregistered in between is therefore skipped. isPostMainThread, inherited from
 * EventProxy, chooses the thread Util.post uses.
 */
package com.peldavio.app.view.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class RecordEventProxy extends EventProxy<RecordEvent> implements RecordEvent{
    @Override
    public void updateData() {
        // A null registry means nothing has registered yet, so the call does nothing.
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((RecordEvent) register.getEvent()).updateData();
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }
}
