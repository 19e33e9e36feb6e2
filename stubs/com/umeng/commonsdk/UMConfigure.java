/*
 * Stand-in for the Umeng common SDK's configuration (com.umeng.commonsdk.UMConfigure): analytics
 * cannot be had; init and the settings are plain no-ops that record nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Umeng set-up calls; none of them sends anything.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
