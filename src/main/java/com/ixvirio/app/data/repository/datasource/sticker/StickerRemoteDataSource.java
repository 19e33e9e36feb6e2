/*
 * Passes sticker requests straight to StickerSearchApi and returns its Observables unchanged:
 * stickers of a category, stickers matching a word, trending stickers, and the word white list.
 * Paging arguments reach the API as given, with no checks or defaults here.
 */
package com.ixvirio.app.data.repository.datasource.sticker;

import com.ixvirio.app.data.entity.sticker.WebStickerEntity;
import com.ixvirio.app.data.net.sticker.StickerSearchApi;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The stickers as the server's sticker search gives them.
 */
public class StickerRemoteDataSource {
    private final StickerSearchApi mStickerSearchApi;

    @Inject
    public StickerRemoteDataSource(StickerSearchApi stickerSearchApi) {
        this.mStickerSearchApi = stickerSearchApi;
    }

    public Observable<List<WebStickerEntity>> getStickers(String categoryId, int page, int perPage) {
        return mStickerSearchApi.getStickers(categoryId, page, perPage);
    }

    public Observable<List<WebStickerEntity>> searchStickers(String word, int page, int perPage) {
        return mStickerSearchApi.searchStickers(word, page, perPage);
    }

    public Observable<List<WebStickerEntity>> getTrendingStickers(int page, int perPage) {
        return mStickerSearchApi.getTrendingStickers(page, perPage);
    }

    /**
     * This class only fetches the white list and does not store it;
     * StickerLocalDataSource.saveWhiteList is where a fetched list can be kept.
     */
    public Observable<List<String>> getStickerWhiteList() {
        return mStickerSearchApi.getStickerWhiteList();
    }
}
