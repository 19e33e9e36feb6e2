package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 底部导航栏显示事件（Flutter 页面回到首个路由时显示）
 */
@Event
public interface BottomEvent extends IEvent {

    /**
     * @param show true 显示底部导航栏
     */
    void onShowBottom(boolean show);
}
