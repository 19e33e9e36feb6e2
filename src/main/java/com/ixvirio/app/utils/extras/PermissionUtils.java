package com.ixvirio.app.utils.extras;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * Checks of the permissions the app asks the user for in the system settings.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Whether the system lets the app run in the background without battery optimizations.
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
