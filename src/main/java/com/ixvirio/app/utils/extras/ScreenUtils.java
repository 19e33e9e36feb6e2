/*
 * Reads sizes from the context's display metrics and resources.
 */
package com.ixvirio.app.utils.extras;

import android.content.Context;

/**
 * Screen sizes and unit conversions on a given context.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimen is not found, the height falls back to 24dp converted to pixels.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : dip2px(context, 24);
    }
}
