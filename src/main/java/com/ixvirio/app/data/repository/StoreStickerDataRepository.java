/*
 * Serves the sticker store to the domain layer by handing most calls straight to
 * StoreStickerDataFactory. Two results are reshaped on the way: sticker item entities are copied
 * into StickerItemData, and each download emission goes through DownloadResultDataMapper. The
 * downloaded-list read and the saves run synchronously, while the other calls return the factory's
 * Observables.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.entity.mapper.DownloadResultDataMapper;
import com.ixvirio.app.data.entity.mapper.store.StickerEntityDataMapper;
import com.ixvirio.app.data.repository.datasource.store.StoreStickerDataFactory;
import com.ixvirio.app.domain.model.DownloadResult;
import com.ixvirio.app.data.entity.store.StickerItemEntity;
import com.ixvirio.app.domain.model.store.StickerData;
import com.ixvirio.app.domain.model.store.StickerItemData;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * StoreStickerRepository over the sticker data factory.
 */
public class StoreStickerDataRepository implements StoreStickerRepository {
    private final StoreStickerDataFactory dataFactory;
    private final StickerEntityDataMapper stickerMapper;
    private final DownloadResultDataMapper downloadMapper;

    @Inject
    public StoreStickerDataRepository(StoreStickerDataFactory dataFactory, StickerEntityDataMapper stickerMapper,
                                      DownloadResultDataMapper downloadMapper) {
        this.dataFactory = dataFactory;
        this.stickerMapper = stickerMapper;
        this.downloadMapper = downloadMapper;
    }

    @Override
    public Observable<List<StickerData>> getStickerList(int offset, int limit) {
        return dataFactory.getStickerList(offset, limit);
    }

    @Override
    public Observable<List<StickerItemData>> getAllStickerItem(int stickerId) {
        // Copies id, stickerId, rank and url of each entity into a new StickerItemData, keeping
        // the factory's order. An empty entity list yields an empty list, and no other entity
        // field is carried over.
        return dataFactory.getStickerItems(stickerId).map(entities -> {
            List<StickerItemData> items = new ArrayList<>();
            for (StickerItemEntity entity : entities) {
                StickerItemData item = new StickerItemData();
                item.setId(entity.getId());
                item.setStickerId(entity.getStickerId());
                item.setRank(entity.getRank());
                item.setUrl(entity.getUrl());
                items.add(item);
            }
            return items;
        });
    }

    @Override
    public Observable<String> getFaceZipUrl(int stickerId) {
        return dataFactory.getFaceZipUrl(stickerId);
    }

    @Override
    public List<StickerData> getDownloadedStickerList() {
        return dataFactory.getDownloadedStickers();
    }

    @Override
    public void updateSticker(StickerData sticker) {
        dataFactory.saveSticker(sticker);
    }

    @Override
    public void updateStickerList(List<StickerData> stickers) {
        // Saves one sticker per call in list order. If a save throws, the stickers before it stay
        // saved and the rest are not attempted, and a null list throws before any save.
        for (StickerData sticker : stickers) {
            dataFactory.saveSticker(sticker);
        }
    }

    @Override
    public Observable<DownloadResult> downloadZip(String url, String savePath) {
        // Each emission of the download passes through downloadMapper.transform, so callers
        // receive DownloadResult values.
        return dataFactory.downloadZip(url, savePath).map(downloadMapper::transform);
    }
}
