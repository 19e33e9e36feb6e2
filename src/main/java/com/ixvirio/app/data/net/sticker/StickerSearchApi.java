/*
 * Fetches online sticker data from the server: a category's stickers, keyword search results,
 * trending stickers, and a whitelist of strings. Each call posts a string map to an expression
 * endpoint through the inherited getGsonResponseEntity, which parses the reply into a response
 * entity. The result is then turned into an Observable that emits only the list held in the
 * entity's data part.
 */
package com.ixvirio.app.data.net.sticker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ixvirio.app.data.entity.sticker.StickerWhiteListResponse;
import com.ixvirio.app.data.entity.sticker.WebStickerEntity;
import com.ixvirio.app.data.entity.sticker.WebStickerResponse;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class StickerSearchApi extends ServerBaseApi {


    @Inject
    public StickerSearchApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy, Gson gson) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /**
     * 获取类目表情
     *
     * @param categoryId 表情类目ID
     * @param page       页码
     * @param perPage    每页条目数量
     */
    public Observable<List<WebStickerEntity>> getStickers(@NonNull final String categoryId,
                                                          final int page,
                                                          final int perPage) {

        Map<String, String> param = new HashMap<>();
        // String.valueOf on a non-null String returns it unchanged, so phrase is the category ID
        // as given.
        param.put("phrase", String.valueOf(categoryId));
        param.put("limit", String.valueOf(perPage));
        // Offset is the page argument passed through unchanged, not page times perPage; for
        // example, page 2 with perPage 20 posts limit 20 and offset 2.
        param.put("offset", String.valueOf(page));
        return getGsonResponseEntity("expression/v1/material/get", param, WebStickerResponse.class, METHOD_POST, false)
                .flatMapObservable(response -> Observable.just(response.getData().stickers));
    }

    /**
     * 表情搜索
     *
     * @param word    搜索词
     * @param page    页码
     * @param perPage 每页条目数量
     */
    public Observable<List<WebStickerEntity>> searchStickers(@NonNull final String word,
                                                            final int page,
                                                            final int perPage) {
        Map<String, String> param = new HashMap<>();
        // Search uses the same phrase, limit and offset keys as the category call, with the search
        // word in place of a category ID.
        param.put("phrase", String.valueOf(word));
        param.put("limit", String.valueOf(perPage));
        param.put("offset", String.valueOf(page));
        return getGsonResponseEntity("expression/v1/realtime/search", param, WebStickerResponse.class, METHOD_POST, false)
                .flatMapObservable(response -> Observable.just(response.getData().stickers));
    }

    /**
     * 获取实时热门搜索
     *
     * @param page    页码
     * @param perPage 每页条目数量
     */
    public Observable<List<WebStickerEntity>> getTrendingStickers(final int page, final int perPage) {
        Map<String, String> param = new HashMap<>();
        param.put("limit", String.valueOf(perPage));
        param.put("offset", String.valueOf(page));
        return getGsonResponseEntity("expression/v1/trending/search", param, WebStickerResponse.class, METHOD_POST, false)
                .flatMapObservable(response -> Observable.just(response.getData().stickers));
    }

    /**
     * 获取在线表情白名单列表
     */
    public Observable<List<String>> getStickerWhiteList() {
        // This overload sends no parameter map, and the reply's whiteList is emitted as the only
        // item.
        return getGsonResponseEntity("expression/v1/white_list/get", StickerWhiteListResponse.class, METHOD_POST, false)
                .flatMapObservable(response -> Observable.just(response.getData().whiteList));
    }
}
