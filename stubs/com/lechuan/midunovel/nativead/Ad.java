// Stand-in for the TuiA/Lechuan ad SDK (FoxSDK, com.lechuan.midunovel): interactive ad that never fills: loadAd answers onFailedToReceiveAd.
package com.lechuan.midunovel.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Ignores its keys, container and type; loadAd only posts a failure, dropped once destroyed.
 */
public class Ad {

    private AdCallBack callBack;
    private boolean destroyed;

    public Ad(String appKey, String slotId, String userId, String deviceId) {
    }

    public void init(Activity activity, ViewGroup container, int type, AdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd(Activity activity, boolean isFullScreen) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && callBack != null) {
                callBack.onFailedToReceiveAd();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
