package com.ixvirio.app.presentation.million.view.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * The quiz home should check its state again (after a pass code or a rebirth card).
 */
@Event
public interface MillcpMainEvent extends IEvent {

    void onCheckState();
}
