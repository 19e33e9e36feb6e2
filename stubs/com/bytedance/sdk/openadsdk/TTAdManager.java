// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): hands out ad loaders that have no fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in";
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative();
    }
}
