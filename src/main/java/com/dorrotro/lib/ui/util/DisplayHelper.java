/*
 * Static helpers that convert dp to pixels using display density and read the screen size in
 * pixels from DisplayMetrics.
 */
package com.dorrotro.lib.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 尺寸与屏幕
 */
public final class DisplayHelper {

    private DisplayHelper() {
    }

    /**
     * dp 转像素（按系统显示密度）
     */
    public static int dpToPx(int dp) {
        // Uses the system Resources, so no Context is needed. Adding 0.5 before the int cast
        // rounds positive results to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, so 28
        // px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        // Same rounding as dpToPx, but with the density of the given context's resources.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
