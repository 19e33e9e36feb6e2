/*
 * Returns the app's private and external storage directory paths, all taken from the application
 * context held by Utils.
 */
package com.dorrotro.lib.utils;

import android.os.Environment;

import java.io.File;

/**
 * 应用的内部与外部存储路径
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * /data/data/package
     */
    public static String getInternalAppDataPath() {
        return Utils.getApp().getApplicationInfo().dataDir;
    }

    /**
     * /data/data/package/cache
     */
    public static String getInternalAppCachePath() {
        return Utils.getApp().getCacheDir().getAbsolutePath();
    }

    /**
     * /data/data/package/files
     */
    public static String getInternalAppFilesPath() {
        return Utils.getApp().getFilesDir().getAbsolutePath();
    }

    /**
     * 应用数据目录（其下有 shared_prefs、databases 等）
     */
    public static String getDataPath() {
        // Gives the same value as getInternalAppDataPath.
        return getInternalAppDataPath();
    }

    /**
     * 外部存储上的应用缓存目录，外部存储不可用时为 ""
     */
    public static String getExternalAppCachePath() {
        // The mount state is checked first; getExternalCacheDir can still return null, which also
        // gives "".
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return "";
        File dir = Utils.getApp().getExternalCacheDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
