/*
 * Callback contract for banner ad events: one failure callback carries a code and message, and
 * seven event callbacks take no arguments.
 */
package com.dorrotro.lib.ads.gdtsdk;

/**
 * 广点通 banner 广告监听
 */
public interface GDTBannerAdListener {

    void onNoAD(int code, String msg);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
