package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 花园红点事件
 */
@Event
public interface GardenRedPointEvent extends IEvent {

    /**
     * 修改花园红点状态
     * @param redPoint 正常红点状态
     * @param focusNum 关注红点状态
     */
    void updateGardenRedPoint(boolean redPoint, int focusNum);

    /**
     * 获取花园红点
     */
    void getGardenRedPoint();
}
