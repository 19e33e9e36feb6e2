/*
 * Wraps two reward-video ad libraries behind one singleton. Each caller string is decrypted with
 * encryptKey into JSON whose "platform" integer routes the call: 102 goes to the TTAdSdk path and
 * 106 to the RewardVideoAD path. initXSdk must run first: it starts TTAdSdk once per process and
 * launches an async task whose callback, result, stores encryptKey for every later decrypt and
 * encrypt. Load methods store the ad object, readiness flags and the caller's listener in shared
 * fields, which getXAdsStatus reads and the show methods consume. Outcomes reach the caller as
 * encrypted JSON status strings or as AdError codes 1001 to 1008, plus library error codes.
 */
package com.ixvirio.xads.xsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.ixvirio.xads.R;
import com.ixvirio.xads.XAdsInitListener;
import com.ixvirio.xads.XAdsVideoListener;
import com.ixvirio.xads.entity.AdError;
import com.ixvirio.xads.utils.XAdsEncryAsyncTask;
import com.ixvirio.xads.utils.XAdsEncryptUtlis;
import com.ixvirio.xads.utils.XAdsJsonUtils;
import com.ixvirio.xads.utils.XAdsLog;

import org.json.JSONObject;

/**
 * One shared instance holds the state of both ad paths, so a load on either platform replaces the
 * listener used by every later show and status call.
 */
public class XAdsUtils implements XAdsEncryAsyncTask.ResultKey {
    private static final String TAG = "XAdsUtils";

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static XAdsUtils instance;
    /**
     * Filled by onRewardVideoAdLoad and set back to null right after showRewardVideoAd, so each
     * loaded ad is shown at most once through this class.
     */
    private TTRewardVideoAd ttRewardVideoAd;

    private TTAdNative mTTAdNative;

    /**
     * True only between the RewardVideoAD onADLoad callback and the next loadAD or onError. It
     * gates both showGDTVideoAd and the 106 status check.
     */
    private boolean adLoaded;
    private boolean videoCached;
    private RewardVideoAD rewardVideoAD;

    /**
     * Stays null until result runs. After that, every placement string is decrypted with it and
     * every status string returned to the caller is encrypted with it.
     */
    String encryptKey;
    //是否成功初始化sdk
    private boolean initIsOk = false;
    /**
     * Paired with ttRewardVideoAd for the 102 status. It is set on load and cleared on load error,
     * on show, on play error and on each failed show attempt.
     */
    boolean csjAdLoaded;
    /**
     * Overwritten by each load call. Show and status errors are sent to the listener of the most
     * recent load, and nothing is sent if no load has happened yet.
     */
    XAdsVideoListener xAdsVideoListener = null;

    /**
     * Static, so the TTAdSdk.init guard in init holds for the whole process.
     */
    private static boolean sInit;

    /**
     * Double-checked locking means the class lock is taken only while no instance exists yet.
     */
    public static XAdsUtils getInstance() {
        if (instance == null) {
            synchronized (XAdsUtils.class) {
                if (instance == null) {
                    instance = new XAdsUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 设置初始化是否成功的二次校验
     */
    public void setInitIsOk(boolean initIsOk) {
        this.initIsOk = initIsOk;
    }

    /**
     * 获取检查初始化是否成功的标识
     *
     * @return
     */
    public boolean getInitIsOk() {
        return initIsOk;
    }

    /**
     * 初始化sdk
     *
     * @param context
     */
    public void initXSdk(Context context, String appid, XAdsInitListener listener) {
        // Runs before the task starts. After the first successful call it does nothing.
        this.init(context, appid);
        String packageName = context.getPackageName();
        // Passes this as the ResultKey, so the task's output arrives in result and becomes
        // encryptKey.
        XAdsEncryAsyncTask encryAsyncTask = new XAdsEncryAsyncTask(context, packageName, listener, this);
        encryAsyncTask.execute();
    }

    /**
     * 创建视频广告加载器
     *
     * @param activity
     * @param adsId      广告位
     * @param listener
     */
    public void loadXAds(Activity activity, String adsId, XAdsVideoListener listener) {
        // Example: a string that decrypts to platform 106 with appid and unitid fields goes to
        // loadGDTAdVideo with that appid and unitid.
        JSONObject object = XAdsJsonUtils.decryptJson(adsId, encryptKey);
        int id = XAdsJsonUtils.decryptInt(object, "platform");
        String unionAppId = XAdsJsonUtils.decryptStr(object, "appid");
        String unionAdsId = XAdsJsonUtils.decryptStr(object,"unitid");
        switch (id) {
            case 102:
                // The two loaders take their ids in different orders. loadUnionAdVideo takes
                // (postId, appid), so unitid is passed first here, while loadGDTAdVideo takes
                // (appid, posId).
                loadUnionAdVideo(activity, id,unionAdsId,unionAppId, listener);
                break;
            case 106:
                loadGDTAdVideo(activity, id,unionAppId,unionAdsId, listener);
                break;
            default:
                // An unknown platform reports error 1001 to the listener passed in here, not to
                // the stored field.
                if (listener != null) {
                    listener.onVideoError(new AdError(1001, "广告位ID错误", id));
                }
                break;
        }
    }

    /**
     * 展示视频广告
     *
     * @param activity
     * @param adsId    广告位
     */
    public void showXAds(Activity activity, String adsId) {
        // Only "platform" is read, so this shows whichever ad was last loaded for that platform,
        // whatever unitid the string carries.
        JSONObject object = XAdsJsonUtils.decryptJson(adsId, encryptKey);
        int id = XAdsJsonUtils.decryptInt(object, "platform");
        switch (id) {
            case 102:
                showUnionAdVideo(activity, id);

                break;
            case 106:
                showGDTVideoAd(id);
                break;
            default:
                if (xAdsVideoListener != null) {
                    xAdsVideoListener.onVideoError(new AdError(1001, "广告位ID错误", id));
                }
                break;
        }
    }

    /**
     * 获取广告状态
     *
     * @param str
     */
    public String getXAdsStatus(String str) {
        //返回{"platform":106,status:1} 1表示广告已准备好可以展示，2表示未准备好
        JSONObject object = XAdsJsonUtils.decryptJson(str, encryptKey);
        // The status value is the string "1" or "2", wrapped with the platform number and
        // encrypted.
        int id = XAdsJsonUtils.decryptInt(object, "platform");
        switch (id) {
            case 102:
                // After a show, ttRewardVideoAd is null, so this returns "2" until the next
                // successful load.
                if (ttRewardVideoAd != null && csjAdLoaded) {
                    String encrypt = XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", id, "status", "1"), encryptKey);
                    return encrypt;
                } else {
                    return XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", id, "status", "2"), encryptKey);
                }
            case 106:
                //判断是否可以展示的机制。都为true，并且时间没超过有效时间，说明广告已经准备好，准备广告展示，否则不展示
                if (rewardVideoAD != null && adLoaded && !rewardVideoAD.hasShown() && SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
                    String encrypt = XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", id, "status", "1"), encryptKey);
                    return encrypt;
                } else {
                    return XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", id, "status", "2"), encryptKey);
                }

            // Even for an unknown platform, the listener is notified and an encrypted "2" string
            // is still returned, so callers always get a value.
            default:
                if (xAdsVideoListener != null) {
                    xAdsVideoListener.onVideoError(new AdError(1001, "广告位ID错误", id));
                }
                String encrypt = XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", id, "status", "2"), encryptKey);
                return encrypt;
        }
    }

    /**
     * 获取sdk版本,app版本等信息
     *
     */
    public String getXAdsSysInfo(Context context) {
        //获取app的版本信息
        PackageInfo packageInfo = null;
        try {
            // If the package cannot be found, packageInfo stays null and app_ver_ is written as an
            // empty string.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //sdk版本号和本app用的版本号
        String return_jo_str = XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("sdk_ver_", "1.0.0", "app_ver_", packageInfo == null ? "" : packageInfo.versionName), encryptKey);
        return return_jo_str;
    }

    /**
     * 拿到头条广告的广告加载器
     *
     * @param activity
     * @param adsId     广告平台编号
     * @param listener  广告加载的回调接口
     */
    public void loadUnionAdVideo(final Activity activity, final int adsId,String postId, String appid,final XAdsVideoListener listener) {
        // Stored so that the interaction callbacks set in showUnionAdVideo can reach the caller.
        xAdsVideoListener = listener;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        XAdsLog.e(TAG, "SDK version:"+ttAdManager.getSDKVersion()+"---adsId-->"+adsId+"---appid--->"+appid+"---postId--->"+postId);
        // Called before createAdNative so that the native loader is created after any permission
        // request.
        ttAdManager.requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity);
        // Only postId and appid vary here. postId becomes the code id and appid is sent as the
        // user ID, while the ad count of 2, the sizes and the orientation are fixed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(postId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(appid)
                .setOrientation(1)
                .build();
        // Results arrive asynchronously. onRewardVideoAdLoad is the only callback that stores the
        // ad and marks it ready, while cached just forwards the event.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Only the flag is cleared, so an ad object kept from an earlier load stays in
                // ttRewardVideoAd.
                csjAdLoaded = false;
                XAdsLog.e(TAG, "onError---code--->"+code+"---msg--->"+message);
                if (null != listener) {
                    listener.onVideoError(new AdError(1002, "视频加载错误" + code + message, adsId));
                }
            }

            @Override
            public void onRewardVideoCached() {
                if (null != listener) {
                    listener.onVideoCached();
                }
                XAdsLog.e(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                XAdsLog.e(TAG, "rewardVideoAd loaded");
                csjAdLoaded = true;
                ttRewardVideoAd = ad;
                if (null != listener) {
                    // adsId here is the platform number, so the caller gets
                    // {"platform":102,"status":"1"} encrypted.
                    String encrypt = XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", adsId, "status", "1"), encryptKey);
                    listener.onADLoad(encrypt);
                }
            }
        });
    }

    /**
     * sInit becomes true only after TTAdSdk.init returns. Later calls with a different appid are
     * ignored.
     */
    public void init(Context context, String appid) {
        if (!sInit) {
            XAdsLog.e(TAG, "SDK Init");
            TTAdSdk.init(context, buildConfig(context, appid));
            sInit = true;
        }
    }

    /**
     * Every setting is fixed except appId. The app name comes from the R.string.app_name resource.
     */
    private static TTAdConfig buildConfig(Context context, String appid) {
        return new TTAdConfig.Builder()
                .appId(appid)
                .useTextureView(true)
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 5)
                .supportMultiProcess(false)
                .build();
    }

    /**
     * 展示头条广告
     *
     * @param activity
     */
    public void showUnionAdVideo(final Activity activity, final int adsId) {
        // There are three outcomes: no stored ad gives 1005, a null activity gives 1004, and
        // otherwise the ad is shown on the UI thread.
        if (ttRewardVideoAd != null) {
            if (null != activity) {
                // The interaction listener is attached before showRewardVideoAd, so show, close
                // and complete events from this display reach xAdsVideoListener.
                activity.runOnUiThread(() -> {
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            // Clearing the flag once the ad is visible makes getXAdsStatus report
                            // "2" for the rest of this ad's life.
                            csjAdLoaded = false;
                            XAdsLog.e(TAG, "rewardVideoAd show");
                            if (null != xAdsVideoListener) {
                                xAdsVideoListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            XAdsLog.e(TAG, "rewardVideoAd bar click");
                            if (null != xAdsVideoListener) {
                                xAdsVideoListener.onADClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            XAdsLog.e(TAG, "rewardVideoAd close");
                            if (null != xAdsVideoListener) {
                                // Close and complete both send status "1" with the platform
                                // number, encrypted.
                                String encrypt = XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", adsId, "status", "1"), encryptKey);
                                xAdsVideoListener.onAdClose(encrypt);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            XAdsLog.e(TAG, "rewardVideoAd complete");
                            if (null != xAdsVideoListener) {
                                String encrypt = XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", adsId, "status", "1"), encryptKey);
                                xAdsVideoListener.onVideoComplete(encrypt);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            XAdsLog.e(TAG, "rewardVideoAd has onSkippedVideo");
                        }

                        @Override
                        public void onVideoError() {
                            // A playback error also clears readiness, so a new load is needed
                            // before the status turns back to "1".
                            csjAdLoaded = false;
                            XAdsLog.e(TAG, "rewardVideoAd error");
                            if (null != xAdsVideoListener) {
                                xAdsVideoListener.onVideoError(new AdError(1003, "视频播放出错", adsId));
                            }
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errCode, String errMsg) {

                        }
                    });
                    ttRewardVideoAd.showRewardVideoAd(activity);
                    // Dropping the reference means a second show without a new load takes the 1005
                    // branch.
                    ttRewardVideoAd = null;
                });
            } else {
                // Failed show attempts also clear the flag, so status reports "2" afterwards.
                csjAdLoaded = false;
                if (null != xAdsVideoListener) {
                    xAdsVideoListener.onVideoError(new AdError(1004, "视频播放出错activity为空", adsId));
                }
            }
        } else {
            csjAdLoaded = false;
            if (null != xAdsVideoListener) {
                xAdsVideoListener.onVideoError(new AdError(1005, "视频播放出错RewardVideoAd为空", adsId));
            }
        }
    }


    /**
     * 拿到广点通视频广告的广告加载器
     *
     * @param activity
     * @param appid    广点通的appid
     * @param posId    广点通的广告id
     * @param listener 广告播放相关的回调通知类
     */
    public void loadGDTAdVideo(Activity activity, final int adsId, String appid, String posId, final XAdsVideoListener listener) {
        // The stored listener is the one showGDTVideoAd reports its errors to.
        xAdsVideoListener = listener;
        rewardVideoAD = new RewardVideoAD(activity, appid, posId, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // Marks the ad ready for both showGDTVideoAd and the 106 status check.
                adLoaded = true;
                if (null != listener) {
                    String encrypt = XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", adsId, "status", "1"), encryptKey);
                    listener.onADLoad(encrypt);
                }
            }

            /**
             * 激励视频素材缓存完成
             */
            @Override
            public void onVideoCached() {
                videoCached = true;
                if (null != listener) {
                    listener.onVideoCached();
                }
            }

            /**
             * 激励视频广告页面展示
             */
            @Override
            public void onADShow() {
                videoCached = false;
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            /**
             * 激励视频广告曝光
             */
            @Override
            public void onADExpose() {
            }

            /**
             * 激励视频奖励回调
             */
            public void onReward() {
            }

            /**
             * 激励视频广告被点击
             */
            @Override
            public void onADClick() {
                String clickUrl = (String) rewardVideoAD.getExts().get("clickUrl");
                if (null != listener) {
                    listener.onADClick();
                }
            }

            /**
             * 激励视频播放完毕
             */
            @Override
            public void onVideoComplete() {
                if (null != listener) {
                    String encrypt = XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", adsId, "status", "1"), encryptKey);
                    listener.onVideoComplete(encrypt);
                }
            }

            /**
             * 激励视频广告被关闭
             */
            @Override
            public void onADClose() {
                if (null != listener) {
                    String encrypt = XAdsEncryptUtlis.encrypt(XAdsJsonUtils.strFromJsonObjStr("platform", adsId, "status", "1"), encryptKey);
                    listener.onAdClose(encrypt);
                }
            }

            /**
             * 激励视频广告播放出错
             */
            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                // This covers both load and playback errors. Readiness is cleared and the
                // library's own code and message are passed on.
                adLoaded = false;
                if (null != listener) {
                    listener.onVideoError(new AdError(adError.getErrorCode(), adError.getErrorMsg(), adsId));
                }
            }
        }, true);
        // Flags are reset before loadAD so that state from the previous ad is not reported while
        // the new one is loading. The callbacks above set them again.
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }


    /**
     * 播放广点通的视频广告
     *
     * @param adsIndex 广告平台编号
     */
    private void showGDTVideoAd(final int adsIndex) {
        // The checks run in this order: loaded (else 1008), not yet shown (else 1007), not expired
        // (else 1006).
        if (adLoaded && rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                //广告过期判定，如果没过期显示广告，过期了就不显示了
                long delta = 1000;//广告过期时间的buffer，单位ms
                // Example: with an expire timestamp of 120000, the ad shows while elapsedRealtime
                // is below 119000. At 119200 the check fails and error 1006 is sent.
                boolean isValid = SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta);
                if (isValid) {
                    rewardVideoAD.showAD();
                } else {
                    if (null != xAdsVideoListener) {
                        xAdsVideoListener.onVideoError(new AdError(1006, "激励视频广告已过期，请再次请求广告后进行广告展示", adsIndex));
                    }
                }
            } else {
                if (null != xAdsVideoListener) {
                    xAdsVideoListener.onVideoError(new AdError(1007, "此条广告已经展示过，请再次请求广告后进行广告展示", adsIndex));
                }
            }
        } else {
            if (null != xAdsVideoListener) {
                xAdsVideoListener.onVideoError(new AdError(1008, "成功加载广告后再进行广告展示", adsIndex));
            }
        }
    }

    @Override
    public void result(String result) {
        // Sets the key used by every decrypt and encrypt in this class. Any call made before this
        // runs uses a null key.
        encryptKey = XAdsJsonUtils.strFromJson(result);
    }

}
