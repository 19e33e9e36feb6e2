package com.dorrotro.common.tools;

import com.dorrotro.common.constant.SPAppConstant;

/**
 * Server time: the device clock corrected by the offset (server - device, in seconds) the app
 * stores when it syncs with the server.
 */
public final class TimeTools {

    private TimeTools() {
    }

    /**
     * Offset between server and device clock in seconds.
     */
    public static long getAdjustSeconds() {
        return SPTools.getAppSP().getLong(SPAppConstant.SP_APP_KEY_ADJUST, 0L);
    }

    public static long getAdjustCurrentSeconds() {
        return System.currentTimeMillis() / 1000L + getAdjustSeconds();
    }

    public static long getAdjustCurrentMills() {
        return System.currentTimeMillis() + getAdjustSeconds() * 1000L;
    }
}
