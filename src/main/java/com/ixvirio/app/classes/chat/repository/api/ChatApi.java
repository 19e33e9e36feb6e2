package com.ixvirio.app.classes.chat.repository.api;

import com.dorrotro.common.framwork.BaseApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The chat's HTTP calls.
 */
public class ChatApi extends BaseApi {
    /**
     * Adds a chat photo (already on the file server) to the couple album: data is
     * {"url", "width", "height", "is_origin", "fsize"}.
     */
    private static final String API_ADD_PHOTO_FROM_CHAT = "/album/v1/photo/add_from_chat";

    @Override
    protected String createUrl(String uri) {
        return httpExecutor.getServerAddress() + uri;
    }

    public Observable<String> addPhotoFromChat(String data) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("data", data);
        return httpExecutor.postWithObservable(createUrl(API_ADD_PHOTO_FROM_CHAT), params, String.class, false, true);
    }
}
