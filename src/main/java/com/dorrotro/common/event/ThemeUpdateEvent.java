/*
 * Single no-argument callback, onThemeUpdate, marked @Event for the event bus.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 主题更新状态
 */
@Event
public interface ThemeUpdateEvent extends IEvent {

    void onThemeUpdate();
}
