package com.ixvirio.app.data.database.face.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * The downloaded sticker packs changed (a pack was added, removed or reordered).
 */
@Event
public interface StickerFaceUpdateEvent extends IEvent {
    void onStickerFaceUpdate();
}
