/*
 * Stand-in for Alibaba Baichuan (trade SDK), which can't be had: the shopping app it would open
 * is never installed here, so every open request fails with NOT_INSTALLED and the caller's own
 * fallback runs.
 */
package com.baichuan.nb_trade;

import android.content.Context;

import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.baichuan.nb_trade.callback.AlibcTradeCallback;

import java.util.Map;

public class AlibcTrade {
    /** The code the stand-in answers with: the shopping app is not installed. */
    public static final int NOT_INSTALLED = 1001;

    public static void openByCode(Context context, String code, AlibcBizParams bizParams, AlibcShowParams showParams,
                                  AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(NOT_INSTALLED, "app not installed");
        }
    }
}
