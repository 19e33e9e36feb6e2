package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * An ad of the home feed was shown: its place, the platform it came from and when it was cached.
 */
@Event
public interface ADExposedEvent extends IEvent {

    void onADExposed(int position, int platform, int cacheTs);
}
