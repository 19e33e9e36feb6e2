// Stand-in for the iFlytek ad SDK (com.iflytek.voiceads): splash ad that never fills: loadAd answers onAdFailed.
package com.iflytek.voiceads;

import android.app.Activity;
import android.view.ViewGroup;

import com.iflytek.voiceads.config.NoFill;
import com.iflytek.voiceads.listener.IFLYSplashListener;

import java.util.HashMap;
import java.util.Map;

/**
 * showAd and destroy do nothing here, and the stored parameters are never read.
 */
public class IFLYSplashAd {

    private final IFLYSplashListener listener;
    private final Map<String, Object> parameters = new HashMap<>();

    public IFLYSplashAd(Activity activity, String adUnitId, IFLYSplashListener listener) {
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void loadAd() {
        NoFill.post(() -> listener.onAdFailed(NoFill.error()));
    }

    public void showAd(ViewGroup container) {
    }

    public void destroy() {
    }
}
