package com.ixvirio.app.presentation.home.model;

/**
 * An ad placed in the couple home feed: the SDK's ad object, which platform and unit it came from, and where it shows.
 */
public class HomeAdModel {
    /**
     * The SDK's ad (GDT, CSJ, iFlytek, Meishu ...).
     */
    private Object adData;
    private int platform;
    private String unitid;
    private int index;
    private int poistion;
    private int showType;
    private int cache_ts;

    public Object getAdData() {
        return adData;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPoistion() {
        return poistion;
    }

    public void setPoistion(int poistion) {
        this.poistion = poistion;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getCache_ts() {
        return cache_ts;
    }

    public void setCache_ts(int cache_ts) {
        this.cache_ts = cache_ts;
    }
}
