// Stand-in for the iFlytek ad SDK (com.iflytek.voiceads): splash ad callbacks.
package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;

public interface IFLYSplashListener {

    void onConfirm();

    void onCancel();

    void onAdExposure();

    void onAdSkip();

    void onAdFailed(AdError error);

    void onAdClick();

    void onAdLoaded();

    void onAdTimeOver();
}
