package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.sticker.WebSticker;

import java.util.List;

import rx.Observable;

/**
 * Web stickers for the chat input: by white-list word, by search, the trending ones, and the
 * white list itself.
 */
public interface StickerRepository {

    Observable<List<WebSticker>> getStickers(String categoryId, int page, int perPage);

    Observable<List<WebSticker>> searchStickers(String word, int page, int perPage);

    Observable<List<WebSticker>> getTrendingStickers(int page, int perPage);

    Observable<List<String>> getStickerWhiteList();
}
