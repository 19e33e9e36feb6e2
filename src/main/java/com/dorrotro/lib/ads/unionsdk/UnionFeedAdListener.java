/*
 * Callback contract for template feed ads: either an error code and message, or the loaded list of
 * TTNativeExpressAd objects.
 */
package com.dorrotro.lib.ads.unionsdk;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲信息流（模板）广告监听
 */
public interface UnionFeedAdListener {

    void onError(int code, String message);

    void onFeedAdLoad(List<TTNativeExpressAd> ads);
}
