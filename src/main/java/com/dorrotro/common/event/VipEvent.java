package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Changes of the couple's VIP membership.
 */
@Event
public interface VipEvent extends IEvent {

    void onCoupleVipOpened();

    void onCoupleVipClosed();

    /**
     * The VIP "surfing" (ad-free browsing) setting changed.
     */
    void onCoupleVipSurfingChanged();
}
