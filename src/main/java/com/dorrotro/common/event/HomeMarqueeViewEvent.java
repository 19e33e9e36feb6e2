package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Pushes shown in the home screen's marquee (partner plays a college lesson, partner is online in
 * a game).
 */
@Event
public interface HomeMarqueeViewEvent extends IEvent {

    void onPushCollegeLearnPlay(Object pushMessage);

    void onCoupleGameOnline(Object pushMessage);
}
