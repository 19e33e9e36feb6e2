/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): the OkHttp client React's
 * networking uses.
 */
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider {

    private static OkHttpClient client;

    private OkHttpClientProvider() {
    }

    public static synchronized void replaceOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
