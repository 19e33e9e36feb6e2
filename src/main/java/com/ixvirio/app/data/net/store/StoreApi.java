/*
 * Fetches the sticker store's pack list, the stickers of one pack and a pack's zip address through
 * the inherited getGsonResponseEntity, each as a GET with showError false. Every response is
 * parsed into a holder whose data member carries the answer; a missing data becomes an empty list,
 * or null for the zip address, and the Single is turned into an Observable at the end. No server
 * key is overridden here, so the choice of server is left to ServerBaseApi.
 */
package com.ixvirio.app.data.net.store;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import com.ixvirio.app.data.entity.store.StickerEntity;
import com.ixvirio.app.data.entity.store.StickerItemEntity;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * The sticker store on the server.
 */
public class StoreApi extends ServerBaseApi {
    /**
     * Unlike the forum paths, these carry no leading slash.
     */
    public static final String API_STICKER_LIST = "expression/v1/sticker/list";
    public static final String API_STICKER_ITEMS = "expression/v1/sticker/items";
    public static final String API_STICKER_ZIP_URL = "expression/v1/sticker/zip_url";

    @Inject
    public StoreApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /**
     * The store's packs, a page of limit from offset.
     */
    public Observable<List<StickerEntity>> getStickerList(int offset, int limit) {
        // Offset paging: offset 0 and limit 20 fetch the first 20 packs, offset 20 the next 20.
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        return getGsonResponseEntity(API_STICKER_LIST, params, StickerListResponse.class, METHOD_GET, false)
                .map(response -> response.data == null ? new ArrayList<StickerEntity>() : response.data)
                .toObservable();
    }

    /**
     * The stickers of one pack.
     */
    public Observable<List<StickerItemEntity>> getStickerItems(int stickerId) {
        Map<String, String> params = new HashMap<>();
        params.put("sticker_id", String.valueOf(stickerId));
        return getGsonResponseEntity(API_STICKER_ITEMS, params, StickerItemListResponse.class, METHOD_GET, false)
                .map(response -> response.data == null ? new ArrayList<StickerItemEntity>() : response.data)
                .toObservable();
    }

    /**
     * Where the zip of a pack is downloaded from.
     */
    public Observable<String> getFaceZipUrl(int stickerId) {
        Map<String, String> params = new HashMap<>();
        params.put("sticker_id", String.valueOf(stickerId));
        // Emits null when data is missing, so subscribers must allow a null address.
        return getGsonResponseEntity(API_STICKER_ZIP_URL, params, ZipUrlResponse.class, METHOD_GET, false)
                .map(response -> response.data == null ? null : response.data.zipUrl)
                .toObservable();
    }

    /**
     * Gson fills only data; the other envelope members are not mapped.
     */
    static class StickerItemListResponse {
        List<StickerItemEntity> data;
    }

    static class ZipUrlResponse {
        ZipUrl data;
    }

    static class ZipUrl {
        @SerializedName("zip_url")
        String zipUrl;
    }

    static class StickerListResponse {
        List<StickerEntity> data;
    }
}
