package com.ixvirio.app.data.net.apps;

import android.content.Context;

import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * The couple's album on the server.
 */
public class AlbumApi extends ServerBaseApi {
    public static final String API_ADD_FROM_CHAT = "/album/v1/photo/add_from_chat";

    @Inject
    public AlbumApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /**
     * Adds an uploaded image to the album; emits the image's URL as the album keeps it.
     *
     * @param dataJson {"url", "width", "height", "is_origin", "fsize"}
     */
    public Observable<String> addFromChat(String dataJson) {
        Map<String, String> params = new HashMap<>();
        params.put("data", dataJson);
        return getGsonResponseEntity(API_ADD_FROM_CHAT, params, AddResponse.class, METHOD_POST, false)
                .map(response -> response.data == null ? null : response.data.url)
                .toObservable();
    }

    static class AddResponse {
        Added data;
    }

    static class Added {
        String url;
    }
}
