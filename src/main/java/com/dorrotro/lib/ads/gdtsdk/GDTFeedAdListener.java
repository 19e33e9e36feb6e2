/*
 * Callback contract for template feed ads. showFeedAd in the manager forwards each SDK event to
 * one of these methods unchanged. The loaded views or the load error come first, then render,
 * exposure, click, close and overlay events for each view.
 */
package com.dorrotro.lib.ads.gdtsdk;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 信息流广告监听
 */
public interface GDTFeedAdListener {
    /**
     * 信息流广告加载成功
     */
    void onADLoaded(List<NativeExpressADView> data);

    /**
     * 信息流广告加载失败
     *
     * @param adError 错误信息
     */
    void onNoAD(AdError adError);

    void onRenderSuccess(NativeExpressADView adView);

    void onRenderFail(NativeExpressADView adView);

    void onADExposure(NativeExpressADView adView);

    void onADClicked(NativeExpressADView adView);

    void onADClosed(NativeExpressADView adView);

    void onADLeftApplication(NativeExpressADView adView);

    void onADOpenOverlay(NativeExpressADView adView);

    void onADCloseOverlay(NativeExpressADView adView);
}
