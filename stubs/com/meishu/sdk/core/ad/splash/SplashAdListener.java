// Stand-in for the Meishu ad SDK (com.meishu.sdk): splash ad callbacks.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface SplashAdListener {

    void onAdLoaded(ISplashAd ad);

    void onAdPresent(ISplashAd ad);

    void onAdExposure();

    void onAdTick(long millisUntilFinished);

    void onAdClosed();

    void onAdSkip(ISplashAd ad);

    void onAdTimeOver(ISplashAd ad);

    void onAdError();

    void onAdPlatformError(AdPlatformError error);
}
