/*
 * Callback contract for splash ads. Show and click pass the view and an int type, and load
 * failure, timeout and error each have a separate callback.
 */
package com.dorrotro.lib.ads.unionsdk;

import android.view.View;

/**
 * 穿山甲开屏广告监听
 */
public interface UnionSplashAdListener {

    void onAdShow(View view, int type);

    void onAdClicked(View view, int type);

    void onAdSkip();

    void onAdTimeOver();

    /**
     * 返回了空广告
     */
    void onAdLoadFail();

    void onAdTimeOut();

    void onAdError(int code, String message);
}
