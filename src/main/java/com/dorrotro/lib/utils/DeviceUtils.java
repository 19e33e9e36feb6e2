/*
 * Reads the device model and manufacturer from Build and never returns null.
 */
package com.dorrotro.lib.utils;

import android.os.Build;

/**
 * 设备信息
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 设备型号，去掉首尾空白，空格换成下划线
     */
    public static String getModel() {
        String model = Build.MODEL;
        // Each run of whitespace becomes one underscore, e.g. " Pixel  7 " becomes "Pixel_7".
        return model == null ? "" : model.trim().replaceAll("\\s+", "_");
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
