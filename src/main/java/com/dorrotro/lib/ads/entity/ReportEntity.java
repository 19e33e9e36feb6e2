/*
 * Seven lists of report addresses, one per ad event, filled by Gson with snake_case keys for the
 * multi-word events. There are no setters, so the lists are set only by deserialization.
 */
package com.dorrotro.lib.ads.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 广告事件上报地址
 */
public class ReportEntity implements Serializable {

    /**
     * Each list can hold several addresses for one event, and a list is null when its key is
     * missing.
     */
    private List<String> show;
    private List<String> click;
    @SerializedName("download_start")
    private List<String> downloadStart;
    @SerializedName("download_finish")
    private List<String> downloadFinish;
    @SerializedName("install_start")
    private List<String> installStart;
    @SerializedName("install_finish")
    private List<String> installFinish;
    @SerializedName("video_play")
    private List<String> videoPlay;

    /**
     * The getters hand out the stored lists, not copies.
     */
    public List<String> getShow() {
        return show;
    }

    public List<String> getClick() {
        return click;
    }

    public List<String> getDownloadStart() {
        return downloadStart;
    }

    public List<String> getDownloadFinish() {
        return downloadFinish;
    }

    public List<String> getInstallStart() {
        return installStart;
    }

    public List<String> getInstallFinish() {
        return installFinish;
    }

    public List<String> getVideoPlay() {
        return videoPlay;
    }
}
