/*
 * Event-bus contract through which a downloaded theme reaches its subscribers.
 */
package com.ixvirio.app.data.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;
import com.ixvirio.app.domain.model.theme.Theme;

/**
 * A theme file finished downloading.
 */
@Event
public interface ThemeEvent extends IEvent {
    /**
     * This is the only callback; the interface declares none for a failed download.
     */
    void success(Theme theme);
}
