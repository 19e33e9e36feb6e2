/*
 * Reports whether external storage is in the MEDIA_MOUNTED state and, only then, its root path. A
 * read-only mount counts as unavailable and yields "".
 */
package com.dorrotro.lib.utils;

import android.os.Environment;

/**
 * 外部存储（SD 卡）
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    public static boolean isSDCardEnableByEnvironment() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储根目录，不可用时为 ""
     */
    public static String getSDCardPathByEnvironment() {
        if (isSDCardEnableByEnvironment()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }
}
