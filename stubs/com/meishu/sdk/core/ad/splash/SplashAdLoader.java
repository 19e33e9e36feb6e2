// Stand-in for the Meishu ad SDK (com.meishu.sdk): splash loader that never fills: loadAd answers onAdError.
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAdLoader {

    private final SplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public SplashAdLoader(Activity activity, ViewGroup container, String posId, SplashAdListener listener, int timeout) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdError();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
