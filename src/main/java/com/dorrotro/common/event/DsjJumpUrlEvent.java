/*
 * Event-bus callback carrying a url string, relayed by DsjJumpUrlEventProxy.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 跳转指定链接
 */
@Event
public interface DsjJumpUrlEvent extends IEvent {

    void onDsjJumpUrlEvent(String url);
}
