/*
 * Holds the couple info panel's values as plain mutable fields. The mapper fills them from the
 * domain couple info and views read them back through the getters. Nothing is checked or copied,
 * so each getter returns exactly what its setter last stored, including the list reference.
 */
package com.ixvirio.app.presentation.home.model;

import java.util.List;

/**
 * The couple info panel: the couple photo, how long they love each other (seconds), the header and footer lines and the figures.
 */
public class HomeMainCoupleInfoModel {
    private String couplePhotoUrl;
    /**
     * Whole seconds as a long, copied unchanged by the mapper; it stays 0 when the mapper got a
     * null source.
     */
    private long lovingTime;
    private String header;
    private String footer;
    /**
     * The mapper always sets a list, empty when the source has no items, but the field stays null
     * on a model built any other way.
     */
    private List<HomeMainCoupleItemInfoModel> homeMainCoupleItemInfoModelList;

    public String getCouplePhotoUrl() {
        return couplePhotoUrl;
    }

    public void setCouplePhotoUrl(String couplePhotoUrl) {
        this.couplePhotoUrl = couplePhotoUrl;
    }

    public long getLovingTime() {
        return lovingTime;
    }

    public void setLovingTime(long lovingTime) {
        this.lovingTime = lovingTime;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<HomeMainCoupleItemInfoModel> getHomeMainCoupleItemInfoModelList() {
        return homeMainCoupleItemInfoModelList;
    }

    public void setHomeMainCoupleItemInfoModelList(List<HomeMainCoupleItemInfoModel> homeMainCoupleItemInfoModelList) {
        this.homeMainCoupleItemInfoModelList = homeMainCoupleItemInfoModelList;
    }
}
