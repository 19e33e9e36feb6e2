package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * The device's network connection came up or went down.
 */
@Event
public interface NetWorkChangedEvent extends IEvent {

    void onNetWorkOpened();

    void onNetWorkClosed();
}
