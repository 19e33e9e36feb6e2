// Stand-in for the Meishu ad SDK (com.meishu.sdk): fires a report GET on a background thread.
package com.meishu.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {

    private HttpUtil() {
    }

    public static void asyncGetWithWebViewUA(Context context, String url, DefaultHttpGetWithNoHandlerCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent", String.valueOf(System.getProperty("http.agent")));
                int code = connection.getResponseCode();
                connection.disconnect();
                callback.onResponse(url, code);
            } catch (Exception e) {
                callback.onFailure(url, e);
            }
        }).start();
    }
}
