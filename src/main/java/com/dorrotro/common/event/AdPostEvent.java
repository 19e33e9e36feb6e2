/*
 * One callback through which the event bus hands an AdEntity to its registered receiver.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 把要展示的自营广告交给广告页（粘性事件）
 */
@Event
public interface AdPostEvent extends IEvent {

    void onAdPost(AdEntity adInfo);
}
