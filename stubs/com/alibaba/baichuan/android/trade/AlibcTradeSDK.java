/*
 * Stand-in for Alibaba Baichuan (trade SDK, older package), which can't be had: starting it
 * succeeds; opening pages fails as com.baichuan.nb_trade.AlibcTrade does.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    private static Application application;

    public static void asyncInit(Application app, AlibcTradeInitCallback callback) {
        application = app;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
