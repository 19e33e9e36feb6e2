/*
 * Stand-in for the ByteDance AppLog analytics SDK (com.bytedance.applog.AppLog): no analytics
 * runs here, so the device has no id the SDK registered ("" until one is set).
 */
package com.bytedance.applog;

public class AppLog {
    private static volatile String did = "";

    public static String getDid() {
        return did;
    }
}
