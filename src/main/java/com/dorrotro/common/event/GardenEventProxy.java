/*
 * Relays openGardenPush(action) to each register's listener through Util.post and the
 * isPostMainThread flag. The int action is captured by value, so every listener sees the same
 * number. Registration is rechecked when each runnable runs, and a null map does nothing.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class GardenEventProxy extends EventProxy<GardenEvent> implements GardenEvent {
    @Override
    public void openGardenPush(int action) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((GardenEvent) register.getEvent()).openGardenPush(action);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }
}
