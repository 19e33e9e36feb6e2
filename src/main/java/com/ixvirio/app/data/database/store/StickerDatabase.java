package com.ixvirio.app.data.database.store;

import com.ixvirio.app.database.bean.StickerDBEntity;

import java.util.List;

/**
 * The sticker packs of the user kept on this device.
 */
public interface StickerDatabase {

    /**
     * The downloaded packs, in the user's order (newest first; sorting swaps their times).
     */
    List<StickerDBEntity> getDownloadedStickers();

    /**
     * The pack, or null when this device has never stored it.
     */
    StickerDBEntity getSticker(long id);

    void saveSticker(StickerDBEntity sticker);

    void saveStickers(List<StickerDBEntity> stickers);

    void deleteSticker(long id);
}
