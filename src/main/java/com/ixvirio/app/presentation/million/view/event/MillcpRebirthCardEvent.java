package com.ixvirio.app.presentation.million.view.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * The couple's number of rebirth cards changed.
 */
@Event
public interface MillcpRebirthCardEvent extends IEvent {

    void onUpdateRebirthCardNumber(int rebirth_card_numbers);
}
