package com.ixvirio.app.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrotro.lib.utils.Utils;

/**
 * Screen sizes and unit conversions on the application context, and the remembered height of the
 * soft keyboard (so panels can open at the keyboard's height before it has been shown).
 */
public final class ScreenUtils {
    private static final String PREFERENCES_NAME = "screen";
    private static final String KEY_KEYBOARD_HEIGHT = "def_keyboard_height";
    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 260;

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / metrics().density + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static void setDefKeyboardHeight(int height) {
        if (height > 0) {
            Utils.getApp().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                    .edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
        }
    }

    public static int getDefKeyboardHeight() {
        return Utils.getApp().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_KEYBOARD_HEIGHT, dip2px(DEFAULT_KEYBOARD_HEIGHT_DP));
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hideIme(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
