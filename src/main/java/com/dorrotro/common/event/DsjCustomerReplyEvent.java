/*
 * Event-bus callback without payload, delivered through DsjCustomerReplyEventProxy.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 客服消息回复
 */
@Event
public interface DsjCustomerReplyEvent extends IEvent {

    void onDsjCustomerReplyEvent();
}
