package com.ixvirio.app.utils;

import android.os.Build;

/**
 * Device model checks for phones whose camera the in-app recorder cannot drive.
 */
public class DeviceUtil {

    /**
     * Galaxy S10, S10+, S10e and S10 5G (models SM-G970 ... SM-G977).
     */
    public static boolean isSamsungS10Series() {
        String model = Build.MODEL == null ? "" : Build.MODEL.toUpperCase();
        return "SAMSUNG".equalsIgnoreCase(Build.MANUFACTURER) && model.matches("SM-G97[0-7].*");
    }
}
