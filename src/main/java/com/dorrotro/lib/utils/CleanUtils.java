/*
 * Empties the app's standard storage directories, each through FileUtils.deleteAllInDir. That
 * keeps the directory itself and returns true when the directory is already missing.
 */
package com.dorrotro.lib.utils;

import java.io.File;

/**
 * 清除应用数据
 */
public final class CleanUtils {

    private CleanUtils() {
    }

    /**
     * /data/data/package/cache
     */
    public static boolean cleanInternalCache() {
        return FileUtils.deleteAllInDir(Utils.getApp().getCacheDir());
    }

    /**
     * /data/data/package/files
     */
    public static boolean cleanInternalFiles() {
        return FileUtils.deleteAllInDir(Utils.getApp().getFilesDir());
    }

    /**
     * /data/data/package/databases
     */
    public static boolean cleanInternalDbs() {
        // Built from the app data directory path plus the fixed folder name.
        return FileUtils.deleteAllInDir(new File(PathUtils.getInternalAppDataPath(), "databases"));
    }

    /**
     * /data/data/package/shared_prefs
     */
    public static boolean cleanInternalSp() {
        return FileUtils.deleteAllInDir(new File(PathUtils.getInternalAppDataPath(), "shared_prefs"));
    }

    /**
     * 外部存储上的应用缓存
     */
    public static boolean cleanExternalCache() {
        // Short-circuits to false when external storage is unavailable; a null external cache dir
        // also gives false, because deleteAllInDir rejects null.
        return SDCardUtils.isSDCardEnableByEnvironment()
                && FileUtils.deleteAllInDir(Utils.getApp().getExternalCacheDir());
    }
}
