/*
 * Event-bus callback carrying an untyped push message, relayed by PushMessageEventProxy.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface PushMessageEvent extends IEvent {
    void onMessagePush(Object pushMessage);
}
