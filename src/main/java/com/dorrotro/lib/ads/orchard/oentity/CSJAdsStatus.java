/*
 * Mutable record of one CSJ rewarded video ad. It holds the ad's ids, its init and load state with
 * a load time, the load and show listeners, and the TTAdNative and TTRewardVideoAd objects. It has
 * no logic of its own: whichever code owns it reads and updates it through the getters and
 * setters. No method is synchronized, so callers on different threads must coordinate their own
 * access.
 */
package com.dorrotro.lib.ads.orchard.oentity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrotro.lib.ads.orchard.OAdsLoadListener;
import com.dorrotro.lib.ads.orchard.OAdsShowListener;

/**
 * 穿山甲激励视频广告的状态（加载状态见 OAdsCSJUtils）
 */
public class CSJAdsStatus {

    /**
     * objId, platform and adid are null until set.
     */
    private String objId;
    private String platform;
    private String adid;
    /**
     * A new record has 0 in both int status fields and in loadTime.
     */
    private int initStatus;
    private int loadStatus;
    private long loadTime;
    /**
     * Held as ordinary strong references, so a listener stays reachable for as long as this record
     * keeps it.
     */
    private OAdsLoadListener loadListener;
    private OAdsShowListener showListener;
    /**
     * Both SDK objects are null until set, so check them before calling into them.
     */
    private TTAdNative ttAdNative;
    private TTRewardVideoAd ttRewardVideoAd;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public int getInitStatus() {
        return initStatus;
    }

    public void setInitStatus(int initStatus) {
        this.initStatus = initStatus;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public OAdsLoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(OAdsLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public OAdsShowListener getShowListener() {
        return showListener;
    }

    public void setShowListener(OAdsShowListener showListener) {
        this.showListener = showListener;
    }

    public TTAdNative getTtAdNative() {
        return ttAdNative;
    }

    public void setTtAdNative(TTAdNative ttAdNative) {
        this.ttAdNative = ttAdNative;
    }

    public TTRewardVideoAd getTtRewardVideoAd() {
        return ttRewardVideoAd;
    }

    public void setTtRewardVideoAd(TTRewardVideoAd ttRewardVideoAd) {
        this.ttRewardVideoAd = ttRewardVideoAd;
    }
}
