/*
 * Wraps the TTAdSdk ad SDK behind a lazily created singleton with three entry points: rewarded
 * video, splash and feed (native express) ads. Each entry point builds an AdSlot from a code id
 * and asks a TTAdNative made for the activity to load. The SDK's load and interaction callbacks
 * are then logged through XAdsLog and forwarded to the caller's listener when it is not null. Only
 * showRewardVideo calls the instance init, which sets the static sInit and reads the static
 * isDebug. showSplashAd and showFeedAd call TTAdSdk.getAdManager without initializing, so they
 * depend on the static init or an earlier showRewardVideo.
 */
package com.dorrotro.lib.ads.unionsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixvirio.xads.R;
import com.ixvirio.xads.utils.XAdsLog;

import java.util.List;

/**
 * 联盟广告适配
 */
public class UnionSdkManager {

    /**
     * Lazily creates the one shared instance. Every caller shares mTTAdNative, and each
     * showRewardVideo call replaces it.
     */
    private static final String TAG = "UnionSdkManager";
    /**
     * Written only by getInstance. It stays null until the first getInstance call.
     */
    private static UnionSdkManager instance;
    private TTAdNative mTTAdNative;

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static UnionSdkManager getInstance() {
        if (instance == null) {
            synchronized (UnionSdkManager.class) {
                if (instance == null) {
                    instance = new UnionSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static and read only by buildConfig, so its value matters only when TTAdSdk.init actually
     * runs.
     */
    private static boolean isDebug;
    /**
     * Set only after TTAdSdk.init returns, so if init throws the flag stays false and a later call
     * tries init again.
     */
    private static boolean sInit;

    /**
     * This takes effect only if called before the first showRewardVideo, because buildConfig reads
     * isDebug during the one-time init.
     */
    public static void setDebug(boolean isDebug1 ) {
        isDebug = isDebug1;
    }

    /**
     * TTAdSdk.init runs at most once per process because of the static sInit flag, and the appid
     * passed on later calls is ignored. XAdsUtils keeps its own separate flag, so using both
     * classes can reach TTAdSdk.init twice.
     */
    private void init(Context context, String appid) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appid));
            sInit = true;
        }
    }

    /**
     * 初始化穿山甲 sdk（进程内只初始化一次）
     */
    public static void init(Context context, String appid, boolean isDebug) {
        // The flag is stored before init because buildConfig, called from init, reads isDebug
        // instead of taking it as an argument.
        setDebug(isDebug);
        // The application context is passed here, while showRewardVideo passes its activity if it
        // is the first to initialize.
        getInstance().init(context.getApplicationContext(), appid);
    }

    /**
     * The app name comes from the R.string.app_name resource and the debug flag from the static
     * isDebug. Everything else is fixed, so all callers get the same config.
     */
    private static TTAdConfig buildConfig(Context context,String appid) {
        return new TTAdConfig.Builder()
                .appId(appid)
                .useTextureView(true)
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(isDebug)
                .directDownloadNetworkType(4, 5)
                .supportMultiProcess(false)
                .build();
    }

    /**
     * Loading and playing happen in one step: the ad is shown as soon as it loads, with no
     * readiness check in between. The appid also doubles as the slot's user ID.
     */
    public void showRewardVideo(final Activity activity, final String codeid, final String appid, final UnionRewardVideoAdListener listener) {
        // Init runs first so the SDK is set up before its ad manager is requested.
        this.init(activity,appid);
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // Logged at error level on every call, even when nothing has failed.
        XAdsLog.e(TAG, "SDK version:"+ttAdManager.getSDKVersion());
        // Called on every rewarded request, not just at initialization.
        ttAdManager.requestPermissionIfNecessary(activity);
        // A fresh TTAdNative is made for each call and overwrites the field, so an earlier
        // request's native is no longer referenced here.
        mTTAdNative = ttAdManager.createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(appid)
                .setOrientation(1)
                .build();
        // Load results are split up: a load failure goes to onLoadError, and a successful load
        // goes straight to playback.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Only the message is logged, but both the code and the message reach the
                // listener.
                XAdsLog.e(TAG, message);
                if (null != listener){
                    listener.onLoadError(code,message);
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Caching is only logged, because the listener has no cached callback here.
                XAdsLog.e(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                XAdsLog.e(TAG, "rewardVideoAd loaded");
                // Playback starts from inside the load callback, using the activity captured by
                // showRewardVideo.
                realShowRewardVideo(activity, ad, listener);
            }
        });
    }

    /**
     * Bridges the SDK's interaction callbacks to the listener. All callbacks are logged except
     * onRewardVerify, and onSkippedVideo is not forwarded.
     */
    private void realShowRewardVideo(Activity activity, TTRewardVideoAd ttRewardVideoAd, UnionRewardVideoAdListener listener) {
        // A null ad is reported through onVideoError instead of being shown.
        if (ttRewardVideoAd != null) {
            // The listener is attached before showRewardVideoAd so the first display events reach
            // it.
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    XAdsLog.e(TAG, "rewardVideoAd show");
                    if (null != listener){
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    XAdsLog.e(TAG, "rewardVideoAd bar click");
                    if (null != listener){
                        listener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onAdClose() {
                    XAdsLog.e(TAG, "rewardVideoAd close");
                    if (null != listener){
                        listener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    XAdsLog.e(TAG, "rewardVideoAd complete");
                    if (null != listener){
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    // A skip is logged but not forwarded, so the listener's onVideoComplete is not
                    // called for it.
                    XAdsLog.e(TAG, "rewardVideoAd has onSkippedVideo");
                }

                @Override
                public void onVideoError() {
                    XAdsLog.e(TAG, "rewardVideoAd error");
                    if (null != listener){
                        listener.onVideoError();
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errCode, String errMsg) {
                    // errCode and errMsg are dropped, and only the verify flag, amount and name
                    // are forwarded.
                    if (null != listener){
                        listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                    }
                }

            });
            // The ad plays on the activity captured by showRewardVideo when the request was made.
            ttRewardVideoAd.showRewardVideoAd(activity);
        }else{
            // A null ad triggers the same onVideoError as a playback error, so the listener cannot
            // tell the two cases apart.
            if (null != listener){
                listener.onVideoError();
            }
        }
    }

    /**
     * 开屏广告：加载后放入 container 展示
     */
    public void showSplashAd(final Activity activity, final String codeid, final ViewGroup container, final UnionSplashAdListener listener) {
        // Uses a local TTAdNative and leaves mTTAdNative and the init state untouched.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Unlike the rewarded slot, this sets no user ID or orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The 3000 passed after the listener is the SDK's splash load timeout, and running past it
        // ends in onTimeout.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                XAdsLog.e(TAG, "splash error " + code + " " + message);
                if (null != listener) {
                    listener.onAdError(code, message);
                }
            }

            @Override
            public void onTimeout() {
                // Unlike onError, a timeout is forwarded without being logged.
                if (null != listener) {
                    listener.onAdTimeOut();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Any of three cases (a null ad, a missing splash view or a finishing activity)
                // ends in onAdLoadFail, so no view is added to the container of an activity that
                // is closing.
                if (ad == null || ad.getSplashView() == null || activity.isFinishing()) {
                    if (null != listener) {
                        listener.onAdLoadFail();
                    }
                    return;
                }
                // The interaction listener is attached before the view goes into the container.
                // Each callback is forwarded unchanged, with no logging.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (null != listener) {
                            listener.onAdClicked(view, type);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (null != listener) {
                            listener.onAdShow(view, type);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (null != listener) {
                            listener.onAdSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (null != listener) {
                            listener.onAdTimeOver();
                        }
                    }
                });
                // The container is cleared first so it holds only the splash view.
                container.removeAllViews();
                container.addView(ad.getSplashView());
            }
        }, 3000);
    }

    /**
     * 信息流模板广告
     *
     * @param count  请求数量
     * @param width  模板宽（dp）
     * @param height 模板高（dp），0 为自适应
     */
    public void showFeedAd(Activity activity, String codeid, int count, float width, float height, final UnionFeedAdListener listener) {
        // Like showSplashAd, this uses a local TTAdNative and does not initialize the SDK.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // count sets how many ads are requested, and width and height go to the express view size
        // as given, with no conversion.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setSupportDeepLink(true)
                .setAdCount(count)
                .setExpressViewAcceptedSize(width, height)
                .build();
        // Only load results are handled here. No render or interaction listener is attached to the
        // returned ads, so rendering and click wiring are left to the caller.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                XAdsLog.e(TAG, "feed error " + code + " " + message);
                if (null != listener) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The list is passed on as the SDK delivered it, with no check for null or empty.
                if (null != listener) {
                    listener.onFeedAdLoad(ads);
                }
            }
        });
    }
}
