// Stand-in for the iFlytek ad SDK (com.iflytek.voiceads): native ad loader that never fills: loadAd answers onAdFailed.
package com.iflytek.voiceads;

import android.content.Context;

import com.iflytek.voiceads.config.NoFill;
import com.iflytek.voiceads.listener.IFLYNativeListener;

import java.util.HashMap;
import java.util.Map;

public class IFLYNativeAd {

    private final IFLYNativeListener listener;
    private final Map<String, Object> parameters = new HashMap<>();

    public IFLYNativeAd(Context context, String adUnitId, IFLYNativeListener listener) {
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void loadAd() {
        NoFill.post(() -> listener.onAdFailed(NoFill.error()));
    }
}
