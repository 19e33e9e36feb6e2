package com.dorrotro.common.entity.ad;

import com.google.gson.annotations.SerializedName;

/**
 * One rewarded-video source offered to the web and RN pages (/ads/v1/bank/video_tactics).
 */
public class JsSdkVideoAdEntity {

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
