/*
 * Stand-in for Alibaba Baichuan (trade SDK), which can't be had: starting it succeeds (it only
 * remembers the application); opening pages is answered by AlibcTrade.
 */
package com.baichuan.nb_trade.core;

import android.app.Application;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

public class AlibcTradeSDK {
    private static Application application;

    public static void asyncInit(Application app, Map<String, Object> config, AlibcTradeInitCallback callback) {
        application = app;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
