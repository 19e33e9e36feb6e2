/*
 * Event-bus listener type whose one callback receives a method name and a WritableMap of params.
 */
package com.ixvirio.app.reactnative.event;

import com.facebook.react.bridge.WritableMap;
import com.dorrotro.lib.eventbus.IEvent;

public interface ReactEvent extends IEvent {

    void onNotificationRN(String method, WritableMap params);
}
