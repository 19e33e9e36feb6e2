// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): every load answers onError(20001, "no fill") on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class NoFillAdNative implements TTAdNative {

    static final int NO_FILL = 20001;
    static final String NO_FILL_MSG = "no fill";

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Never sends an ad request, where the real SDK fetches one; the splash timeout argument goes
     * unused.
     */
    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        handler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        handler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        handler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }
}
