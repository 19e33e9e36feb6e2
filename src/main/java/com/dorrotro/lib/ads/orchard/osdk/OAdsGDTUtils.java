/*
 * Wraps reward-video ads from the com.qq.e SDK behind the OAdsUtils calls, keeping one
 * GDTAdsStatus per ad unit in a map keyed by platform concatenated with adid. initOAds stores the
 * app id, and createOAds must run before any other call for a unit, because it builds the
 * RewardVideoAD and registers its entry. preLoadOAds then attaches a load listener and starts
 * loading. SDK callbacks move the entry's load status and forward events to whichever listeners
 * are stored on it. showOAds plays the ad only when it is loaded, not yet shown and not about to
 * expire, and queryAdsStatus reports the status as JSON. freedAds drops the entry so that a later
 * createOAds builds a fresh ad object.
 */
package com.dorrotro.lib.ads.orchard.osdk;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.dorrotro.lib.ads.orchard.OAdsLoadListener;
import com.dorrotro.lib.ads.orchard.OAdsShowListener;
import com.dorrotro.lib.ads.orchard.oentity.GDTAdsStatus;
import com.dorrotro.lib.ads.orchard.oentity.OAdError;
import com.dorrotro.lib.ads.utils.AdJsonUtils;
import com.dorrotro.lib.log.LogUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * 广点通
 */
public class OAdsGDTUtils extends OAdsUtils {

    /**
     * Single shared instance, so every caller works on the same map and app id.
     */
    private static OAdsGDTUtils instance = null;
    /**
     * Set by initOAds and passed to each RewardVideoAD built afterwards; entries created before
     * initOAds keep whatever value was present when they were built.
     */
    private String gdtAppId;
    /**
     * Keyed by plain concatenation, e.g. platform "gdt" and adid "123" give the key "gdt123";
     * every public method looks entries up the same way.
     */
    private HashMap<String, GDTAdsStatus> hashMapAdsStatus = new HashMap<>();

    /**
     * Lazy creation with a second null check inside the class lock, so racing first callers build
     * only one instance.
     */
    public static OAdsGDTUtils getInstance() {
        if (instance == null) {
            synchronized (OAdsGDTUtils.class) {
                if (instance == null) {
                    instance = new OAdsGDTUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live map itself, so changes made by the caller change this instance's state.
     */
    public HashMap<String, GDTAdsStatus> returnGDTMap() {
        return hashMapAdsStatus;
    }

    /***
     * @description: 初始化这个平台广告
     * @param applicationContext
     * @param platformId
     */
    @Override
    public void initOAds(Context applicationContext, String platformId) {
        // Only records the id for later createOAds calls; no SDK call is made here.
        gdtAppId = platformId;
    }

    /**
     * @param activity
     * @param platform
     * @param adid
     * @return 成功json
     * @description: 创建这个平台广告
     */
    @Override
    public String createOAds(final Activity activity, final String platform, final String adid) {
        // An existing entry for this key is kept as is, with its ad object and listeners, and
        // success is returned without building a new ad.
        if (hashMapAdsStatus != null && hashMapAdsStatus.size() > 0 && hashMapAdsStatus.get(platform + adid) != null) {
            return AdJsonUtils.successResultJson(platform, adid);
        }
        // Captured by the listener below, so callbacks update this entry. Status codes follow the
        // queryAdsStatus doc: 1 failed, 2 waiting, 3 loaded, 4 playing, 5 finished.
        final GDTAdsStatus gdtAdsStatus = new GDTAdsStatus();
        RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, gdtAppId, adid, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtil.e("onADLoad");
                if(gdtAdsStatus != null){
                    // Status 3 is the only state in which showOAds will play the ad.
                    gdtAdsStatus.setLoadStatus(3);
                }
                if (gdtAdsStatus.getLoadListener() != null) {
                    gdtAdsStatus.getLoadListener().onADLoad(
                            AdJsonUtils.resultJsonStr(platform, adid, true, gdtAdsStatus.getLoadTime(),
                                    3, 1));
                }
            }

            @Override
            public void onVideoCached() {
                LogUtil.e("onVideoCached");
                if(gdtAdsStatus != null){
                    // A cached video also counts as loaded, so either callback enables showing.
                    gdtAdsStatus.setLoadStatus(3);
                }
                if (gdtAdsStatus.getLoadListener() != null) {
                    gdtAdsStatus.getLoadListener().onVideoCached();
                }
            }

            @Override
            public void onADShow() {
                LogUtil.e("onADShow");
                if(gdtAdsStatus != null){
                    // Marks playback as started.
                    gdtAdsStatus.setLoadStatus(4);
                }
                if (gdtAdsStatus.getShowListener() != null) {
                    gdtAdsStatus.getShowListener().onAdShow();
                }
            }

            /**
             * 激励视频广告页面展示
             */
            @Override
            public void onADExpose() {
                LogUtil.e("onADExpose");
                if (gdtAdsStatus.getShowListener() != null) {
                }

            }

            /**
             * 激励视频触发激励（观看视频大于一定时长或者视频播放完毕）
             */
            @Override
            public void onReward(Map<String, Object> map) {
                LogUtil.e("onReward");
                if (gdtAdsStatus.getShowListener() != null) {

                }
            }

            @Override
            public void onADClick() {
                LogUtil.e("onADClick");
                if(gdtAdsStatus != null){
                   Map ext = gdtAdsStatus.getRewardVideoAD().getExts();
                   String clickUrl = (String) ext.get("clickUrl");
                }
                if (gdtAdsStatus.getShowListener() != null) {
                    gdtAdsStatus.getShowListener().onADClick();
                }
            }

            /**
             * 视频播放完毕
             */
            @Override
            public void onVideoComplete() {
                LogUtil.e("onVideoComplete");
                if(gdtAdsStatus != null){
                    // Marks playback as finished.
                    gdtAdsStatus.setLoadStatus(5);
                }
                if (gdtAdsStatus.getShowListener() != null) {
                    gdtAdsStatus.getShowListener().onVideoComplete(AdJsonUtils.successResultJson(platform, adid));
                }
            }

            /**
             * 广告关闭回调
             */
            @Override
            public void onADClose() {
                LogUtil.e("onADClose");
                if(gdtAdsStatus != null){
                    // Closing also sets 5, so a closed ad reports finished even if onVideoComplete
                    // never fired.
                    gdtAdsStatus.setLoadStatus(5);
                }
                if (gdtAdsStatus.getShowListener() != null) {
                    gdtAdsStatus.getShowListener().onAdClose(AdJsonUtils.successResultJson(platform, adid));
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtil.e("onError  code -> {} ---msg---> {}", adError.getErrorCode(), adError.getErrorMsg());
                if(gdtAdsStatus != null){
                    // Status 1 is set before routing, whichever listener then receives the error.
                    gdtAdsStatus.setLoadStatus(1);
                }
                // Error code 5012 goes to the show listener as a video error; every other code
                // goes to the load listener as a load error.
                if(adError != null && adError.getErrorCode() == 5012){
                    if (gdtAdsStatus.getShowListener() != null) {
                        gdtAdsStatus.getShowListener().onVideoError(
                                new OAdError(adError.getErrorCode(), AdJsonUtils.errorResultJson(platform, adid,
                                        adError.getErrorCode(), adError.getErrorMsg())));
                    }
                }else{
                    if (gdtAdsStatus.getLoadListener() != null) {
                        gdtAdsStatus.getLoadListener().onLoadError(
                                new OAdError(adError.getErrorCode(), AdJsonUtils.errorResultJson(platform, adid,
                                        adError.getErrorCode(), adError.getErrorMsg())));
                    }
                }
            }
        });

        // The entry is filled in and put into the map only after the ad object exists, so later
        // lookups always find an ad object until freedAds clears it.
        gdtAdsStatus.setObjId(platform + adid);
        gdtAdsStatus.setPlatform(platform);
        gdtAdsStatus.setAdid(adid);
        gdtAdsStatus.setRewardVideoAD(rewardVideoAD);
        gdtAdsStatus.setInitStatus(1);
        hashMapAdsStatus.put(platform + adid, gdtAdsStatus);
        return AdJsonUtils.successResultJson(platform, adid);
    }

    /***
     * 预加载广告
     * @param platform
     * @param adid
     * @param loadListener
     */
    @Override
    public void preLoadOAds(String platform, String adid, OAdsLoadListener loadListener) {
        // An empty map, a missing entry or a missing ad object each report error 1012 to the
        // listener and return without loading.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {
            loadListener.onLoadError(
                    new OAdError(1012, AdJsonUtils.errorResultJson(platform, adid,
                            1012, "广告对象为空")));
            return;
        }
        GDTAdsStatus gdtAdsStatus = hashMapAdsStatus.get(platform + adid);
        if (gdtAdsStatus == null) {
            loadListener.onLoadError(
                    new OAdError(1012, AdJsonUtils.errorResultJson(platform, adid,
                            1012, "广告对象为空")));
            return;
        }
        // Stored before the ad-object check, so it replaces any earlier load listener even if this
        // call then fails.
        gdtAdsStatus.setLoadListener(loadListener);
        if (gdtAdsStatus.getRewardVideoAD() == null) {
            loadListener.onLoadError(
                    new OAdError(1012, AdJsonUtils.errorResultJson(platform, adid,
                            1012, "广告对象为空")));
            return;
        }
        // Status 2 (waiting) holds until onADLoad or onVideoCached sets 3 or onError sets 1.
        gdtAdsStatus.setLoadStatus(2);
        gdtAdsStatus.getRewardVideoAD().loadAD();
    }

    /***
     * @description: 查询广告的信息  并返回是成功json  广告准备情况
     * @param platform
     * @param adid
     * @return
     * 加载状态 0没有加载，1加载失败，2加载等待，3加载成功，4已经开始播放，5播放完毕（有奖励）
     */
    @Override
    public String queryAdsStatus(String platform, String adid) {
        // Missing entries are answered through getStatusNoObjJson rather than an error.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {
            return getStatusNoObjJson(platform, adid);
        }
        GDTAdsStatus gdtAdsStatus = hashMapAdsStatus.get(platform + adid);
        if (gdtAdsStatus == null) {
            return getStatusNoObjJson(platform, adid);
        }
        RewardVideoAD rewardVideoAD = gdtAdsStatus.getRewardVideoAD();
        if (rewardVideoAD == null) {
            return getStatusNoObjJson(platform, adid);
        }
        // Once the SDK reports the ad as shown, status 5 is returned whatever value is stored;
        // before that, the stored status is returned.
        if (rewardVideoAD.hasShown() == false) {
            if (gdtAdsStatus.getLoadStatus() == 3) {
                return AdJsonUtils.resultJsonStr(platform, adid, true, gdtAdsStatus.getLoadTime(), 3, 1);
            } else {
                return AdJsonUtils.resultJsonStr(platform, adid, true, gdtAdsStatus.getLoadTime(), gdtAdsStatus.getLoadStatus(), 1);
            }
        } else {//已经展示过广告了
            return AdJsonUtils.resultJsonStr(platform, adid, true, gdtAdsStatus.getLoadTime(), 5, 1);
        }
    }

    /***
     * @description: 展示广告
     * @param activity
     * @param platform
     * @param adid
     * @param showListener
     */
    @Override
    public void showOAds(Activity activity, String platform, String adid, OAdsShowListener showListener) {
        // An empty map or a missing key reports 1012 without touching any state.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {
            showListener.onVideoError(
                    new OAdError(1012, AdJsonUtils.errorResultJson(platform, adid,
                            1012, "广告对象为空")));
            return;
        }
        GDTAdsStatus gdtAdsStatus = hashMapAdsStatus.get(platform + adid);//拿到广点通的广告对象
        if (gdtAdsStatus == null) {
            showListener.onVideoError(
                    new OAdError(1012, AdJsonUtils.errorResultJson(platform, adid,
                            1012, "广告对象为空")));
            return;
        }
        // Attached before the checks, so later SDK callbacks for this entry go to this listener
        // even when this call refuses to show.
        gdtAdsStatus.setShowListener(showListener);
        RewardVideoAD rewardVideoAD = gdtAdsStatus.getRewardVideoAD();
        // Any status other than 3, or a missing ad object, sets status 1 and reports 1008; the
        // caller must load again.
        if (gdtAdsStatus == null || gdtAdsStatus.getLoadStatus() != 3 || rewardVideoAD == null) {
            gdtAdsStatus.setLoadStatus(1);
            showListener.onVideoError(
                    new OAdError(1008, AdJsonUtils.errorResultJson(platform, adid,
                            1008, "成功加载广告后再进行广告展示")));
            return;
        }
        // An ad that was already shown is refused with 1007 and status 1.
        if (rewardVideoAD.hasShown()) {
            gdtAdsStatus.setLoadStatus(1);
            showListener.onVideoError(
                    new OAdError(1007, AdJsonUtils.errorResultJson(platform, adid,
                            1007, "此条广告已经展示过，请再次请求广告后进行广告展示")));
            return;
        }
        // More than 1000 ms must remain before expiry, measured on the elapsedRealtime clock; e.g.
        // a time of 9000 and an expiry of 10000 gives 9000 < 9000, false, so error 1006 is
        // reported.
        boolean valid = SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000;
        if (valid) {
            // From here the status advances through the callbacks: 4 on show, then 5 on completion
            // or close.
            rewardVideoAD.showAD();
        } else {
            gdtAdsStatus.setLoadStatus(1);
            showListener.onVideoError(
                    new OAdError(1006, AdJsonUtils.errorResultJson(platform, adid,
                            1006, "激励视频广告已过期，请再次请求广告后进行广告展示")));
            return;
        }
    }

    /**
     * 释放广告
     * @param platform
     * @param adid
     * @return
     */
    @Override
    public String freedAds(String platform, String adid) {
        // A missing entry returns the 1012 error JSON from getNullJson.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {
            return getNullJson(platform, adid);
        }
        GDTAdsStatus gdtAdsStatus = hashMapAdsStatus.get(platform + adid);
        if (gdtAdsStatus == null) {
            return getNullJson(platform, adid);
        }
        // References on the status object are cleared before it is dropped, so a callback still
        // reaching it finds no listener to call.
        gdtAdsStatus.setRewardVideoAD(null);
        gdtAdsStatus.setShowListener(null);
        gdtAdsStatus.setLoadListener(null);
        hashMapAdsStatus.remove(platform + adid);//把这个广告单元从单例的map 内存里面  去除
        return AdJsonUtils.successResultJson(platform, adid);
    }

    /**
     * Reports a successful query with load time 0, status 1 and a final field of 2.
     */
    private String getStatusNoObjJson(String platform, String adid) {
        return AdJsonUtils.resultJsonStr(platform, adid,
                true, 0,
                1, 2);
    }

    /**
     * The shared 1012 error JSON used by freedAds.
     */
    private String getNullJson(String platform, String adid) {
        return AdJsonUtils.errorResultJson(platform, adid, 1012, "广告对象为空");
    }
}
