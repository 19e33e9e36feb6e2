/*
 * Gives the screen size in pixels and the display density, read from the application Context.
 * Sizes come from Display.getRealSize, so they include the system bars and follow the current
 * orientation.
 */
package com.dorrotro.lib.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽度，像素
     */
    public static int getScreenWidth() {
        return getRealSize().x;
    }

    /**
     * 屏幕高度，像素
     */
    public static int getScreenHeight() {
        return getRealSize().y;
    }

    public static float getScreenDensity() {
        return Utils.getApp().getResources().getDisplayMetrics().density;
    }

    private static Point getRealSize() {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager, the DisplayMetrics size is used instead; it can leave out areas
        // such as the system bars and so be smaller than the real size.
        if (windowManager == null) {
            DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
            point.set(metrics.widthPixels, metrics.heightPixels);
        } else {
            windowManager.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }
}
