/*
 * Broadcasts both GardenRedPointEvent methods to every register in the inherited map. Each call
 * becomes one runnable per register, handed to Util.post with isPostMainThread, and each runnable
 * invokes its listener only if the register is still registered at run time. A null registers map
 * drops the call.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class GardenRedPointEventProxy extends EventProxy<GardenRedPointEvent> implements GardenRedPointEvent {
    /**
     * redPoint and focusNum are captured together, so each listener receives the same pair, for
     * example (true, 3).
     */
    @Override
    public void updateGardenRedPoint(boolean redPoint, int focusNum) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((GardenRedPointEvent) register.getEvent()).updateGardenRedPoint(redPoint, focusNum);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    /**
     * Despite its name this returns void; it only signals listeners and collects nothing back from
     * them.
     */
    @Override
    public void getGardenRedPoint() {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((GardenRedPointEvent) register.getEvent()).getGardenRedPoint();
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }
}
