package com.ixvirio.app.presentation.million.view.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * The live pushes of the quiz (/couple/millcp/*): the partner opened the quiz, entered or left
 * the answer room, or got a rebirth card.
 */
@Event
public interface MillcpEvent extends IEvent {

    void onMillcpOpen();

    void onMillcpEnter();

    void onMillcpLeave();

    void onMillcpGetRestartCard();
}
