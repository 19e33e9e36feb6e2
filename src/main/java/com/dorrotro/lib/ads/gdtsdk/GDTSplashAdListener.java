/*
 * Callback contract for splash ad events. onADTick passes the time left and onADLoaded an expiry
 * timestamp, both as long values.
 */
package com.dorrotro.lib.ads.gdtsdk;

/**
 * 广点通开屏广告监听
 */
public interface GDTSplashAdListener {

    void onADDismissed();

    /**
     * 没有广告或加载失败
     *
     * @param msg 错误信息
     */
    void onNoAd(String msg);

    void onADPresent();

    void onADClicked();

    void onADTick(long timeLeft);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
