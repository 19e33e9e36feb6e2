/*
 * Event-bus callbacks for switching to phone login or password login, or for starting third-party
 * registration with a Bundle.
 */
package com.dorrotro.feature.account.event;

import android.os.Bundle;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface OneLoginEvent extends IEvent {
    void phoneLogin();
    void pwdLogin();
    void registerThird(Bundle bundle);
}
