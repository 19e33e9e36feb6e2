package com.ixvirio.app.data.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * The long connection to the server was established or lost.
 */
@Event
public interface XTcpStatusChangedEvent extends IEvent {
    void onConnected();

    void onDisconnected();
}
