// Stand-in for the Tencent GDT ad SDK (com.qq.e): posts the SDK's "no fill" error (5004) to the main thread.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {

    public static final int CODE = 5004;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    public static AdError error() {
        return new AdError(CODE, "no fill");
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
