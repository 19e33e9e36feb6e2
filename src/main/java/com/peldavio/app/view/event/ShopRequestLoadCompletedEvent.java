/*
 * Declares the callback fired when the shop request has finished loading.
 */
package com.peldavio.app.view.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface ShopRequestLoadCompletedEvent extends IEvent {
    void onShopRequestLoadCompletedEvent();
}
