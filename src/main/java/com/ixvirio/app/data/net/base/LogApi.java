package com.ixvirio.app.data.net.base;

import android.content.Context;

import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads the app's stored log lines for support (the feedback page's "debug" command).
 */
public class LogApi extends ServerBaseApi {
    public static final String API_LOG_SAVE = "/dfeedback/v1/log/save";

    @Inject
    public LogApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /**
     * Sends the log text; emits the id the server filed it under, on the main thread.
     */
    public Observable<String> save(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        return getGsonResponseEntity(API_LOG_SAVE, params, SaveResponse.class, METHOD_POST, false)
                .map(response -> response.data == null ? "" : response.data.id)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static class SaveResponse {
        SaveData data;
    }

    static class SaveData {
        String id;
    }
}
