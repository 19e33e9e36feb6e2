/*
 * Starts the optional Baichuan trade SDK. init checks by reflection that the SDK class is on the
 * classpath and that AdSdk's context is an Application. It then starts an asynchronous init whose
 * callbacks set the flag read by isBaichuanExists and getLoadedPlatforms.
 */
package com.meishu.sdk.core;

import android.app.Application;
import android.content.Context;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.meishu.sdk.core.utils.LogUtil;

import java.util.HashMap;

public class LiveAdSdk {

    private static final String TAG = "LiveAdSdk";

    /**
     * Stays false until onSuccess fires, so checks made while the async init is pending report
     * false.
     */
    private static boolean baichuanExists;

    /**
     * 初始化百川
     */
    public static void init() {
        try {
            Class.forName("com.baichuan.nb_trade.core.AlibcTradeSDK");
        } catch (ClassNotFoundException e) {
            LogUtil.i(TAG, "baichuan package not exists");
            baichuanExists = false;
            return;
        }
        Context context = AdSdk.getContext();
        if (!(context instanceof Application)) {
            LogUtil.e(TAG, "context is not an application, baichuan init failed!!!");
            return;
        }
        HashMap<String, Object> initConfig = new HashMap<>();
        initConfig.put("open4GDownload", true);
        AlibcTradeSDK.asyncInit((Application) context, initConfig, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "baichuan init success");
                baichuanExists = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e(TAG, "baichuan init error " + code + " " + msg);
                baichuanExists = false;
            }
        });
    }

    public static boolean isBaichuanExists() {
        return baichuanExists;
    }

    /**
     * Counts Baichuan as the single platform: 1 when its init succeeded, else 0.
     */
    public static int getLoadedPlatforms() {
        return baichuanExists ? 1 : 0;
    }
}
