/*
 * Writes ad-module errors, turning a null message into the text "null".
 */
package com.ixvirio.xads.utils;

import android.util.Log;

/**
 * 广告模块日志
 */
public final class XAdsLog {

    private XAdsLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
