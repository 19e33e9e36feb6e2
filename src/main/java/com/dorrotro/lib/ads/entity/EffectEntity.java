/*
 * Gson-mapped click and display settings of one ad, nested in AdEntity. landing_url and show_type
 * use snake_case keys, and the others match their field names.
 */
package com.dorrotro.lib.ads.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 广告效果：点击动作、落地页、展示时长（秒）、展示样式
 */
public class EffectEntity implements Serializable {

    /**
     * 1 应用内网页, 2 浏览器, 3 下载, 4 网页; 其他走路由
     */
    private int action;
    @SerializedName("landing_url")
    private String landingUrl;
    private String deeplink;
    /**
     * Int fields here are 0 when the JSON lacks their key, and deeplink and landingUrl are null.
     */
    private int duration;
    @SerializedName("show_type")
    private int showType;

    /**
     * A missing action key gives 0, which is none of the four listed codes and so falls into the
     * routing case.
     */
    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
