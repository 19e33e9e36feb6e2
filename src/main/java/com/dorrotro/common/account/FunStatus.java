package com.dorrotro.common.account;

import com.google.gson.annotations.SerializedName;

/**
 * The couple's home mode as the server keeps it (asleep or awake, since when).
 */
public final class FunStatus {

    public static final int HOME_MODE_AWAKE = 0;
    public static final int HOME_MODE_SLEEP = 1;

    @SerializedName("home_mode")
    private int homeMode = HOME_MODE_AWAKE;

    /**
     * When the mode was set, epoch seconds.
     */
    @SerializedName("home_mode_ts")
    private long homeModeTs = 0L;

    public int getHomeMode() {
        return homeMode;
    }

    public long getHomeModeTs() {
        return homeModeTs;
    }
}
