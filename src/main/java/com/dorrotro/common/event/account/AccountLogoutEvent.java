package com.dorrotro.common.event.account;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface AccountLogoutEvent extends IEvent {

    /**
     * The account is about to log out; AccountManager still holds it.
     */
    void onLogout();
}
