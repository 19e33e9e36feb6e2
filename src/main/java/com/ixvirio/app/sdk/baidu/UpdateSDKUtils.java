/*
 * Always reports no update. updateCheck ignores the context and synchronously calls the callback
 * with false.
 */
package com.ixvirio.app.sdk.baidu;

import android.content.Context;

public final class UpdateSDKUtils {
    public static void updateCheck(Context context, CheckUpdateCallback callback) {
        callback.onCheckUpdateCallback(false);
    }

    public interface CheckUpdateCallback {
        void onCheckUpdateCallback(boolean isUpdate);
    }
}
