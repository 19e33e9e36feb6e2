/*
 * Event-bus interface whose implementers receive onRegister after a new account has been
 * registered.
 */
package com.dorrotro.common.event.account;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface AccountRegisterEvent extends IEvent {

    /**
     * A new account was registered.
     */
    void onRegister();
}
