/*
 * Payload-free event-bus callback, broadcast to listeners by DsjOpenSuccessEventProxy.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 开启成功
 */
@Event
public interface DsjOpenSuccessEvent extends IEvent {

    void onDsjOpenSuccessEvent();
}
