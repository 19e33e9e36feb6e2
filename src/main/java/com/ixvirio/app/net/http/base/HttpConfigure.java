package com.ixvirio.app.net.http.base;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/**
 * How requests of the net stack run: the OkHttp client (shared with the app's HTTP executor) and
 * the handler on which the response callbacks are delivered (the main thread).
 */
public class HttpConfigure {
    private final OkHttpClient okHttpClient;
    private final Handler callbackHandler;

    public HttpConfigure(OkHttpClient okHttpClient) {
        this(okHttpClient, new Handler(Looper.getMainLooper()));
    }

    public HttpConfigure(OkHttpClient okHttpClient, Handler callbackHandler) {
        this.okHttpClient = okHttpClient;
        this.callbackHandler = callbackHandler;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getCallbackHandler() {
        return callbackHandler;
    }
}
