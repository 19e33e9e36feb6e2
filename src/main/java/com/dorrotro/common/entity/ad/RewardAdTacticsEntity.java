package com.dorrotro.common.entity.ad;

import com.google.gson.annotations.SerializedName;

/**
 * One rewarded-video source, in the order they are tried (/ads/v1/sdk/tactics_video).
 */
public class RewardAdTacticsEntity {

    /**
     * 101 the app's own video, 202 CSJ, 203 GDT, 206 Mintegral, 207 TuiA.
     */
    @SerializedName("platform")
    private int platform;

    @SerializedName("appid")
    private String appId;

    @SerializedName("unitid")
    private String unitId;

    public int getPlatform() {
        return platform;
    }

    public String getAppId() {
        return appId;
    }

    public String getUnitId() {
        return unitId;
    }
}
