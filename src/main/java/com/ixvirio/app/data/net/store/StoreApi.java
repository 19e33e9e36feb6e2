package com.ixvirio.app.data.net.store;

import android.content.Context;

import com.ixvirio.app.data.entity.store.StickerEntity;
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
    public static final String API_STICKER_LIST = "expression/v1/sticker/list";

    @Inject
    public StoreApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /**
     * The store's packs, a page of limit from offset.
     */
    public Observable<List<StickerEntity>> getStickerList(int offset, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        return getGsonResponseEntity(API_STICKER_LIST, params, StickerListResponse.class, METHOD_GET, false)
                .map(response -> response.data == null ? new ArrayList<StickerEntity>() : response.data)
                .toObservable();
    }

    static class StickerListResponse {
        List<StickerEntity> data;
    }
}
