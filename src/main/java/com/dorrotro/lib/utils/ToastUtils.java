/*
 * Keeps the last Toast shown in sToast and touches it only on the main thread, posting calls from
 * other threads to HANDLER. show cancels the previous Toast before making the new one, and cancel
 * clears the field.
 */
package com.dorrotro.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toast 工具，可在任意线程调用；新的 Toast 取代正在显示的。
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        show(Utils.getApp().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        show(Utils.getApp().getText(resId), Toast.LENGTH_LONG);
    }

    public static void cancel() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(ToastUtils::cancel);
            return;
        }
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void show(final CharSequence text, final int duration) {
        // Null or empty text returns without cancelling anything, so a Toast already showing
        // stays.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        Runnable runnable = () -> {
            // This runnable always runs on the main thread, so cancel acts at once instead of
            // posting again.
            cancel();
            sToast = Toast.makeText(Utils.getApp(), text, duration);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
