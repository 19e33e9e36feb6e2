/*
 * Looks up one application meta-data entry from the manifest and returns it as text.
 */
package com.dorrotro.lib.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    /**
     * meta-data 的值转成文本，没有时为 ""
     */
    public static String getMetaDataInApp(String key) {
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) return "";
            Object value = info.metaData.get(key);
            // Non-string values go through String.valueOf, so an integer 5 comes back as "5"; a
            // missing key or a missing bundle gives "".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
