package com.ixvirio.app.feature.photoalbum.view.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * The couple album's sticky image-preview event; a preview clears it when it closes.
 */
@Event
public interface AlbumPreviewEvent extends IEvent {
}
