package com.dorrotro.common.event.account;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface AccountAuthFailedEvent extends IEvent {

    /**
     * The server refused the account's token.
     */
    void onAuthFailed();
}
