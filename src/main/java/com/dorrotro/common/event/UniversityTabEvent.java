/*
 * Event-bus callback that passes an int tab value to selectorTab.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface UniversityTabEvent extends IEvent {
    void selectorTab(int tab);
}
