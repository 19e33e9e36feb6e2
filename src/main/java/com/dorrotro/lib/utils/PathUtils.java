package com.dorrotro.lib.utils;

import java.io.File;

/**
 * Folders of the app: its data folder and its internal and external cache folders.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The app's own data folder (the parent of shared_prefs, files and cache).
     */
    public static String getDataPath() {
        return getInternalAppDataPath();
    }

    public static String getInternalAppDataPath() {
        return Utils.getApp().getApplicationInfo().dataDir;
    }

    public static String getInternalAppCachePath() {
        return Utils.getApp().getCacheDir().getAbsolutePath();
    }

    /**
     * The external cache folder, or the internal one when no external storage is mounted.
     */
    public static String getExternalAppCachePath() {
        File folder = Utils.getApp().getExternalCacheDir();
        return folder == null ? getInternalAppCachePath() : folder.getAbsolutePath();
    }
}
