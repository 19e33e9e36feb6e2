/*
 * Drives rewarded video ads from the CSJ SDK for several ad slots at once, keeping one
 * CSJAdsStatus per slot in a map keyed by source followed by adid. initOAds starts the SDK once
 * per process, and createOAds then makes a loader for a slot. preLoadOAds requests a video and
 * records load progress, showOAds plays the stored video on the UI thread, and freedAds drops the
 * slot. Results return as JSON strings from AdJsonUtils or through the slot's load and show
 * listeners. A slot must be created before it loads and loaded before it shows, otherwise error
 * 1012 is reported.
 */
package com.dorrotro.lib.ads.orchard.osdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrotro.lib.ads.orchard.OAdsLoadListener;
import com.dorrotro.lib.ads.orchard.OAdsShowListener;
import com.dorrotro.lib.ads.orchard.oentity.CSJAdsStatus;
import com.dorrotro.lib.ads.orchard.oentity.OAdError;
import com.dorrotro.lib.ads.utils.AdJsonUtils;
import com.dorrotro.lib.libraryname.R;
import com.dorrotro.lib.log.LogUtil;

import java.util.HashMap;

public class OAdsCSJUtils extends OAdsUtils {

    /**
     * Static, so the SDK is set up at most once per process even if later calls pass a different
     * appId.
     */
    private static boolean sInit = false;
    private static OAdsCSJUtils instance;
    /**
     * Last appId passed to initOAds; it is later sent as the user id of every load request.
     */
    private String csjAppId;
    /**
     * One entry per created slot, keyed by source plus adid, so source csj and adid 123 give key
     * csj123; every lookup below rebuilds the key the same way.
     */
    private HashMap<String, CSJAdsStatus> hashMapAdsStatus = new HashMap<>();//集合

    public static OAdsCSJUtils getInstance() {
        if (instance == null) {
            synchronized (OAdsCSJUtils.class) {
                if (instance == null) {
                    instance = new OAdsCSJUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Hands out the live map itself, so changes the caller makes are seen by every method here.
     */
    public HashMap<String, CSJAdsStatus> returnCSJMap() {
        return hashMapAdsStatus;
    }

    /**
     * init the csj sdk instance
     *
     * @param context
     * @param appId   csj appid
     */
    @Override
    public void initOAds(Context context, String appId) {
        // The appId is stored on every call, but after the first call the SDK keeps the config it
        // started with. Only the user id in later load requests follows the new value.
        this.csjAppId = appId;
        if (!sInit) {
            LogUtil.e("SDK Init");
            TTAdSdk.init(context, buildConfig(context, csjAppId));
            sInit = true;
        }
    }

    /**
     * create this cls object
     *
     * @param activity operating activity
     * @param source   adsource name
     * @param adid     ad rit
     */
    @Override
    public String createOAds(Activity activity, String source, String adid) {
        // A slot that already exists is not rebuilt: its loader, listeners and loaded video stay,
        // and the same success JSON is returned, so a second call changes nothing.
        if (hashMapAdsStatus != null && hashMapAdsStatus.size() > 0) {
            if (hashMapAdsStatus.get(source + adid) != null) { //已创建
                return AdJsonUtils.successResultJson(source, adid);
            }
        }
        TTAdManager csjSDKManager = TTAdSdk.getAdManager();
        LogUtil.e("SDK version: {} " + csjSDKManager.getSDKVersion());
        // 申请一些必要的权限
        csjSDKManager.requestPermissionIfNecessary(activity);
        // A new loader is bound to the given activity for each newly created slot.
        TTAdNative csjAdNative = csjSDKManager.createAdNative(activity);
        CSJAdsStatus csjAdsStatus = new CSJAdsStatus();
        csjAdsStatus.setObjId(source + adid);
        csjAdsStatus.setPlatform(source);
        csjAdsStatus.setAdid(adid);
        csjAdsStatus.setTtAdNative(csjAdNative);
        csjAdsStatus.setInitStatus(1);
        hashMapAdsStatus.put(source + adid, csjAdsStatus);
        return AdJsonUtils.successResultJson(source, adid);
    }

    @Override
    public void preLoadOAds(String source, String adid, OAdsLoadListener loadListener) {
        // The empty-map, missing-slot and missing-loader checks all give the same 1012 error, so a
        // slot has to come from createOAds first.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {//如果集合是null
            loadListener.onLoadError(new OAdError(1012, AdJsonUtils.errorResultJson(source, adid, 1012, "广告对象为空")));
            return;
        }
        CSJAdsStatus csjAdsStatus = hashMapAdsStatus.get(source + adid);
        if (csjAdsStatus == null) {//如果对象是null
            loadListener.onLoadError(new OAdError(1012, AdJsonUtils.errorResultJson(source, adid, 1012, "广告对象为空")));
            return;
        }
        // Stored on the slot before the request, replacing any listener from an earlier load of
        // this slot.
        csjAdsStatus.setLoadListener(loadListener);
        // Two ads are requested, but only the single ad handed to onRewardVideoAdLoad is kept.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid)                                          //广告ID
                .setSupportDeepLink(true)                                  //设置是否支持deeplink
                .setAdCount(2)                                             //设置请求广告数量
                .setExpressViewAcceptedSize(500.0F, 500.0F)                                //期望模板的宽和高（dp）
                .setImageAcceptedSize(1080, 1920)                          //设置期望图片尺寸为1080*1920
                .setUserID(csjAppId)                              //设置用户id
                .setOrientation(1)                    //设置横竖屏方向
                .build();
        TTAdNative csjAdNative = csjAdsStatus.getTtAdNative();
        if (csjAdNative == null) {
            loadListener.onLoadError(new OAdError(1012, AdJsonUtils.errorResultJson(source, adid, 1012, "广告对象为空")));
            return;
        }
        // Marked 2 before the request starts; the callbacks move it to 1 on error or 3 on load,
        // and showOAds later moves it to 4 and 5, so queryAdsStatus can report progress.
        csjAdsStatus.setLoadStatus(2);
        csjAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("onError---code--->{} ---msg---> {} ", code, message);
                csjAdsStatus.setLoadStatus(1);
                if (loadListener != null) {
                    loadListener.onLoadError(new OAdError(code, AdJsonUtils.errorResultJson(source, adid, code, message)));
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.e("rewardVideoAd video cached");
                if (loadListener != null) {
                    loadListener.onVideoCached();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.e("rewardVideoAd loaded");
                // A successful load replaces any video already stored for this slot, shown or not.
                // It also stamps a new load time, used in the JSON here and in queryAdsStatus.
                csjAdsStatus.setLoadTime(AdJsonUtils.resultLoadTime());
                csjAdsStatus.setLoadStatus(3);
                csjAdsStatus.setTtRewardVideoAd(ad);
                if (loadListener != null) {
                    loadListener.onADLoad(AdJsonUtils.resultJsonStr(source, adid, true, csjAdsStatus.getLoadTime(), 3, 1));
                }
            }
        });
    }

    /**
     * query this object status
     *
     * @param source platform
     * @param adid   ad rit
     * @return String json
     */
    @Override
    public String queryAdsStatus(String source, String adid) {
        // Every no-object case yields the same JSON, with load time 0 and status 1.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {//MAP集合是空
            return getStatusNoObjJson(source, adid);
        }
        CSJAdsStatus csjAdsStatus = hashMapAdsStatus.get(source + adid);
        if (csjAdsStatus == null) {//当前OBJ是空
            return getStatusNoObjJson(source, adid);
        }
        // An entry without a video counts as no object even while its first load is running, so
        // status 2 is only visible on a slot that has loaded before.
        if (csjAdsStatus.getTtRewardVideoAd() == null) {//当前CSJ是空
            return getStatusNoObjJson(source, adid);
        }
        if (csjAdsStatus.getLoadStatus() == 3) {//当前状态是加载完毕
            return AdJsonUtils.resultJsonStr(source, adid, true, csjAdsStatus.getLoadTime(), 3, 1);
        }
        // Otherwise the recorded status is reported as it stands, with the time of the last
        // successful load.
        return AdJsonUtils.resultJsonStr(source, adid, true, csjAdsStatus.getLoadTime(), csjAdsStatus.getLoadStatus(), 1);
    }

    /**
     * show ads
     *
     * @param activity
     * @param source
     * @param adid
     * @param showListener
     */
    @Override
    public void showOAds(Activity activity, String source, String adid, OAdsShowListener showListener) {
        // The same 1012 error covers an empty map, a missing slot and a slot with no loaded video.
        // showListener is stored before the video check, so it replaces the previous one even when
        // showing fails.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {
            showListener.onVideoError(new OAdError(1012, AdJsonUtils.errorResultJson(source, adid, 1012, "广告对象为空")));
            return;
        }
        CSJAdsStatus csjAdsStatus = hashMapAdsStatus.get(source + adid);
        if (csjAdsStatus == null) {
            showListener.onVideoError(new OAdError(1012, AdJsonUtils.errorResultJson(source, adid, 1012, "广告对象为空")));
            return;
        }
        csjAdsStatus.setShowListener(showListener);
        TTRewardVideoAd ttRewardVideoAd = csjAdsStatus.getTtRewardVideoAd();
        if (ttRewardVideoAd == null) {
            showListener.onVideoError(new OAdError(1012, AdJsonUtils.errorResultJson(source, adid, 1012, "广告对象为空")));
            return;
        }
        // With a null activity nothing is shown and no listener is called.
        if (activity != null) {
            // runOnUiThread runs the block at once only on the UI thread; from another thread it
            // is posted, so the listener is set and the ad shown together inside the block.
            activity.runOnUiThread(() -> {
                // The interaction listener is replaced on every show, so events go to the
                // showListener of the latest call.
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    LogUtil.e("rewardVideoAd show");
                    if (showListener != null) {
                        showListener.onAdShow();
                    }
                    // The status becomes 4 once shown; close and completion both move it to 5 and
                    // a playback error back to 1, so after showing the slot does not report 3
                    // again until it reloads.
                    csjAdsStatus.setLoadStatus(4);
                }

                @Override
                public void onAdVideoBarClick() {
                    LogUtil.e("rewardVideoAd bar click");
                    if (showListener != null) {
                        showListener.onADClick();
                    }

                }

                @Override
                public void onAdClose() {
                    csjAdsStatus.setLoadStatus(5);
                    LogUtil.e("rewardVideoAd close");
                    if (showListener != null) {
                        showListener.onAdClose(AdJsonUtils.successResultJson(source, adid));
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.e("rewardVideoAd complete");
                    csjAdsStatus.setLoadStatus(5);
                    if (showListener != null) {
                        showListener.onVideoComplete(AdJsonUtils.successResultJson(source, adid));
                    }
                }

                @Override
                public void onVideoError() {
                    LogUtil.e("rewardVideoAd error");
                    csjAdsStatus.setLoadStatus(1);
                    if (showListener != null) {
                        showListener.onVideoError(new OAdError(1003, AdJsonUtils.errorResultJson(source, adid, 1003, "视频播放出错")));
                    }
                }

                // Reward verification and skipping are only logged; neither reaches the show
                // listener.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    LogUtil.e("verify:{}  amount:{}   name:{} ", rewardVerify, rewardAmount, rewardName);
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.e("rewardVideoAd has onSkippedVideo");
                }
            });
                ttRewardVideoAd.showRewardVideoAd(activity);
            });
        }
    }

    /**
     * free the object
     *
     * @param source
     * @param adid
     * @return
     */
    @Override
    public String freedAds(String source, String adid) {
        // Freeing a slot that was never created, or was already freed, returns the 1012 error JSON
        // instead of success.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {//MAP集合是空
            return getNullJson(source, adid);
        }
        CSJAdsStatus csjAdsStatus = hashMapAdsStatus.get(source + adid);
        if (csjAdsStatus == null) {
            return getNullJson(source, adid);
        }
        // The load and show callbacks capture this entry, so the references are cleared first. A
        // callback that fires after freeing then updates a detached object that holds no SDK
        // objects or listeners.
        csjAdsStatus.setTtAdNative(null);
        csjAdsStatus.setTtRewardVideoAd(null);
        csjAdsStatus.setLoadListener(null);
        csjAdsStatus.setShowListener(null);
        hashMapAdsStatus.remove(source + adid);
        return AdJsonUtils.successResultJson(source, adid);
    }

    /**
     * Load time 0, status 1 and a final value of 2, against 1 in the loaded replies, mark a slot
     * with no usable video.
     */
    private String getStatusNoObjJson(String source, String adid) {
        return AdJsonUtils.resultJsonStr(source, adid, true, 0, 1, 2);
    }

    private String getNullJson(String source, String adid) {
        return AdJsonUtils.errorResultJson(source, adid, 1012, "广告对象为空");
    }

    /**
     * Called only from the first initOAds; the app name is read from the app's own string
     * resources through the given context.
     */
    private static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(context.getResources().getString(R.string.app_name))//app名称
                .titleBarTheme(1)           //落地页主题
                .allowShowNotify(true)                                  //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)                      //是否在锁屏场景支持展示广告落地页
                .debug(false)                                              //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4, 5)//允许直接下载的网络状态集合
                .supportMultiProcess(false)                             //是否支持多进程，true支持
                .build();
    }
}
