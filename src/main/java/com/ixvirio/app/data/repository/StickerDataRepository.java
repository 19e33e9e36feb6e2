/*
 * Fetches web stickers by category, by search word or as trending from StickerRemoteDataSource,
 * and converts each list of WebStickerEntity into domain WebSticker objects. The sticker white
 * list takes a different path. Each list the server returns is saved through
 * StickerLocalDataSource, and if the remote request fails, the locally saved list is emitted
 * instead.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.entity.sticker.WebStickerEntity;
import com.ixvirio.app.data.repository.datasource.sticker.StickerLocalDataSource;
import com.ixvirio.app.data.repository.datasource.sticker.StickerRemoteDataSource;
import com.ixvirio.app.domain.model.sticker.WebSticker;
import com.ixvirio.app.domain.repository.StickerRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Web stickers from the server; the white list is kept locally and read from there when the server
 * cannot be reached.
 */
public class StickerDataRepository implements StickerRepository {
    private final StickerRemoteDataSource mRemoteDataSource;
    private final StickerLocalDataSource mLocalDataSource;

    @Inject
    public StickerDataRepository(StickerRemoteDataSource remoteDataSource, StickerLocalDataSource localDataSource) {
        this.mRemoteDataSource = remoteDataSource;
        this.mLocalDataSource = localDataSource;
    }

    @Override
    public Observable<List<WebSticker>> getStickers(String categoryId, int page, int perPage) {
        // page and perPage pass through unchanged, and transform turns a null list from the source
        // into an empty one.
        return mRemoteDataSource.getStickers(categoryId, page, perPage).map(StickerDataRepository::transform);
    }

    @Override
    public Observable<List<WebSticker>> searchStickers(String word, int page, int perPage) {
        return mRemoteDataSource.searchStickers(word, page, perPage).map(StickerDataRepository::transform);
    }

    @Override
    public Observable<List<WebSticker>> getTrendingStickers(int page, int perPage) {
        return mRemoteDataSource.getTrendingStickers(page, perPage).map(StickerDataRepository::transform);
    }

    @Override
    public Observable<List<String>> getStickerWhiteList() {
        return mRemoteDataSource.getStickerWhiteList()
                .doOnNext(list -> mLocalDataSource.saveWhiteList(list == null ? new ArrayList<>() : list))
                .onErrorReturn(throwable -> mLocalDataSource.getWhiteList());
    }

    private static List<WebSticker> transform(List<WebStickerEntity> entities) {
        List<WebSticker> stickers = new ArrayList<>();
        if (entities != null) {
            for (WebStickerEntity entity : entities) {
                // Only main, thumb, gif thumb, width and height are copied into each WebSticker.
                stickers.add(new WebSticker(entity.getMain(), entity.getThumb(), entity.getGifThumb(),
                        entity.getWidth(), entity.getHeight()));
            }
        }
        return stickers;
    }
}
