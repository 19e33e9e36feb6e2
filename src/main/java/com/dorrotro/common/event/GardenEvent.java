package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 花园推送事件
 */
@Event
public interface GardenEvent extends IEvent {

    /**
     * 花园推送事件
     *
     * @param action 推送动作
     */
    void openGardenPush(int action);
}
