package com.dorrotro.common.event.account;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface AccountLoginEvent extends IEvent {

    /**
     * The account logged in; AccountManager already holds it.
     */
    void onLogin();
}
