package com.dorrotro.common.event;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * A jump (from a notification) waiting for the home screen, posted sticky.
 */
@Event
public interface StationEvent extends IEvent {

    void onJumpStation(BaseStation station);
}
