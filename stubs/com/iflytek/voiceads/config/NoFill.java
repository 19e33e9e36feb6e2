// Stand-in for the iFlytek ad SDK (com.iflytek.voiceads): posts the SDK's "no fill" error (70200) to the main thread.
package com.iflytek.voiceads.config;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    public static AdError error() {
        return new AdError(70200, "no fill");
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
