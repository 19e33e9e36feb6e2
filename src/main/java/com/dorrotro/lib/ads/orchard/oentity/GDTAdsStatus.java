/*
 * Mutable record of one GDT rewarded video ad. It has the same ids, status fields and listeners as
 * CSJAdsStatus, but a single RewardVideoAD in place of the two CSJ SDK objects. It has no logic
 * and no synchronization; the owning code sets and reads each field.
 */
package com.dorrotro.lib.ads.orchard.oentity;

import com.dorrotro.lib.ads.orchard.OAdsLoadListener;
import com.dorrotro.lib.ads.orchard.OAdsShowListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * 广点通激励视频广告的状态（加载状态见 OAdsGDTUtils）
 */
public class GDTAdsStatus {

    /**
     * Identity fields are null until set.
     */
    private String objId;
    private String platform;
    private String adid;
    /**
     * initStatus, loadStatus and loadTime all start at 0.
     */
    private int initStatus;
    private int loadStatus;
    private long loadTime;
    /**
     * Listeners stay referenced until a setter replaces them, for example with null.
     */
    private OAdsLoadListener loadListener;
    private OAdsShowListener showListener;
    /**
     * Null until setRewardVideoAD runs.
     */
    private RewardVideoAD rewardVideoAD;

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

    public RewardVideoAD getRewardVideoAD() {
        return rewardVideoAD;
    }

    public void setRewardVideoAD(RewardVideoAD rewardVideoAD) {
        this.rewardVideoAD = rewardVideoAD;
    }
}
