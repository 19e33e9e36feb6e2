package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.DownloadResult;
import com.ixvirio.app.domain.model.store.StickerData;
import com.ixvirio.app.domain.model.store.StickerItemData;

import java.util.List;

import rx.Observable;

/**
 * The sticker packs of the store and of the user.
 */
public interface StoreStickerRepository {

    /**
     * A page of the store's packs, with what this device knows of each.
     */
    Observable<List<StickerData>> getStickerList(int offset, int limit);

    /**
     * The stickers of one pack, in their order.
     */
    Observable<List<StickerItemData>> getAllStickerItem(int stickerId);

    /**
     * Where the zip of a pack is downloaded from.
     */
    Observable<String> getFaceZipUrl(int stickerId);

    /**
     * The packs the user downloaded, in the user's order (read on the calling thread).
     */
    List<StickerData> getDownloadedStickerList();

    void updateSticker(StickerData sticker);

    void updateStickerList(List<StickerData> stickers);

    /**
     * Downloads a pack's zip to savePath, with its progress.
     */
    Observable<DownloadResult> downloadZip(String url, String savePath);
}
