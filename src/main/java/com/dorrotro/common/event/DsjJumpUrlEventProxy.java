/*
 * Delivers onDsjJumpUrlEvent(url) to each registered listener: one runnable per register, posted
 * via Util.post with the isPostMainThread flag, with registration rechecked at run time. The url
 * is forwarded unchanged, null included, and a null registers map makes the call a no-op.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class DsjJumpUrlEventProxy extends EventProxy<DsjJumpUrlEvent> implements DsjJumpUrlEvent {
    @Override
    public void onDsjJumpUrlEvent(String url) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((DsjJumpUrlEvent) register.getEvent()).onDsjJumpUrlEvent(url);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }
}
