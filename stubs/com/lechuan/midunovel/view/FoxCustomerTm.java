// Stand-in for the TuiA/Lechuan ad SDK (FoxSDK, com.lechuan.midunovel): image ad loader that never fills: loadAd answers onFailedToReceiveAd.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd ignores slot and user and only posts a failure; report and open calls do nothing.
 */
public class FoxCustomerTm {

    private FoxNsTmListener listener;
    private boolean destroyed;

    public FoxCustomerTm(Context context) {
    }

    public void setAdListener(FoxNsTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onFailedToReceiveAd();
            }
        });
    }

    public void adExposed() {
    }

    public void adClicked() {
    }

    public void openFoxActivity(String url) {
    }

    public void destroy() {
        destroyed = true;
    }
}
