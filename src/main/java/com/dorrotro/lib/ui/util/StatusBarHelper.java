/*
 * Switches the status bar icons between dark and light by setting or clearing the light-status-bar
 * system UI flag on the window's decor view. Also reads the status bar height from the platform
 * dimension resource.
 */
package com.dorrotro.lib.ui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏：亮色模式（深色图标，用于浅色背景）与暗色模式（浅色图标），以及状态栏高度。
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * 状态栏图标变为深色
     */
    public static boolean setStatusBarLightMode(Activity activity) {
        return setLightStatusBar(activity, true);
    }

    /**
     * 状态栏图标变为浅色
     */
    public static boolean setStatusBarDarkMode(Activity activity) {
        return setLightStatusBar(activity, false);
    }

    /**
     * 状态栏高度，像素
     */
    public static int getStatusbarHeight(Context context) {
        // Looked up by name in the android package; an id of 0 means the resource was not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        // Falls back to 24dp in pixels when the platform resource is missing.
        return DisplayHelper.dp2px(context, 24);
    }

    private static boolean setLightStatusBar(Activity activity, boolean light) {
        // The flag exists from Android M on; older versions, a null activity and a null window
        // return false so the caller knows nothing changed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Window window = activity.getWindow();
        if (window == null) return false;
        View decor = window.getDecorView();
        // Read-modify-write keeps every other system UI flag already set on the decor view.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
