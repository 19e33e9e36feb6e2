/*
 * Relays onDsjCustomerReplyEvent to every register in the inherited registers map. Each call is
 * wrapped in a runnable that rechecks registration when it runs, then handed to Util.post with
 * isPostMainThread. When registers is null, nothing happens.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class DsjCustomerReplyEventProxy extends EventProxy<DsjCustomerReplyEvent> implements DsjCustomerReplyEvent {
    @Override
    public void onDsjCustomerReplyEvent() {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((DsjCustomerReplyEvent) register.getEvent()).onDsjCustomerReplyEvent();
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }
}
