package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Pushes about the couple's college (learning status, new dynamic).
 */
@Event
public interface CollegeEvent extends IEvent {

    void onPushLearnStatius(Object pushMessage);

    void onPushDynamic(Object pushMessage);
}
