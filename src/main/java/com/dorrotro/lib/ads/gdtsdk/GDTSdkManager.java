/*
 * Wraps the GDT ad SDK behind one shared instance so callers can load and show rewarded video,
 * splash, template feed and banner ads. Rewarded video is the only path that keeps state.
 * preLoadGDTVideoAd builds a RewardVideoAD, resets the load flags and starts loading.
 * showGDTVideoAd later reads the same fields to decide whether to play the ad or report an error
 * to the listener stored by the preload. The splash, feed and banner methods keep no state: each
 * builds a fresh SDK object whose listener relays events to the caller's listener.
 */
package com.dorrotro.lib.ads.gdtsdk;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

public final class GDTSdkManager {
    private static final String TAG = GDTSdkManager.class.getSimpleName();
    private static GDTSdkManager instance;
    /**
     * Set only when a load callback belongs to the ad currently held in rewardVideoAD, and reset
     * to false on each preload, so showGDTVideoAd refuses until the newest ad has loaded.
     */
    private boolean adLoaded;
    /**
     * Set when the SDK reports the video cached and reset on each preload; showGDTVideoAd checks
     * load state and expiry, not this flag.
     */
    private boolean videoCached;
    /**
     * The ad from the most recent preload; a new preload replaces it, and showGDTVideoAd acts only
     * on this one.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Listener of the most recent preload, where showGDTVideoAd sends its own errors; each ad's
     * SDK callbacks instead go to the listener passed with that ad's preload call.
     */
    private GDTPreLoadVideoAdListener videoAdListener;

    /**
     * Lazily creates the single instance, rechecking under the class lock so two threads racing on
     * the first call build only one.
     */
    public static GDTSdkManager getInstance() {
        if (instance == null) {
            synchronized (GDTSdkManager.class) {
                if (instance == null) {
                    instance = new GDTSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * The checks run in order and the first failure goes to onError with its own code. It sends
     * 1008 if the latest ad has not loaded, 1007 if it was already shown, and 1006 if it is within
     * a second of expiry; only when all three pass does the ad play.
     */
    public void showGDTVideoAd() {
        if (!adLoaded || rewardVideoAD == null) {//广告成功加载后，才可以调用成功
            videoAdListener.onError(new AdError(1008, "成功加载广告后再进行广告展示"));
            return;
        }
        if (rewardVideoAD.hasShown()) {
            videoAdListener.onError(new AdError(1007, "此条广告已经展示过，请再次请求广告后进行广告展示"));
            return;
        }
        long delta = 1000; //建议提前1秒调用showAD
        // Example: an expire timestamp of 60000 on the elapsedRealtime clock lets the ad play only
        // while the clock reads below 59000, leaving the one-second margin before expiry.
        if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {//广告展示检查1：广告成功加载，此处也可以使用videoCached来实现视频预加载完成后再展示激励视频广告的逻辑
            rewardVideoAD.showAD();
        } else {
            videoAdListener.onError(new AdError(1006, "激励视频广告已过期，请再次请求广告后进行广告展示"));
        }
    }

    /**
     * Each call starts a fresh ad and discards the previous one, and the caller's listener
     * receives every SDK event for this ad. The one-slot array lets the load callback tell whether
     * its ad is still the current one.
     */
    public void preLoadGDTVideoAd(Context context, String appId, String posId, GDTPreLoadVideoAdListener videoAdListener, boolean firstLoadMute) {
        this.videoAdListener = videoAdListener;
        final RewardVideoAD[] current = new RewardVideoAD[1];
        rewardVideoAD = new RewardVideoAD(context, appId, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The array holds this call's ad while the field holds the newest. If another
                // preload has replaced the field before this load finishes, the comparison fails,
                // so an older ad cannot mark the newer one as loaded, though its listener is still
                // told.
                if (current[0] == rewardVideoAD) {
                    adLoaded = true;
                }
                videoAdListener.onADLoad();
            }

            @Override
            public void onVideoCached() {
                videoCached = true;
                videoAdListener.onVideoCached();
            }

            @Override
            public void onADShow() {
                videoAdListener.onADShow();
            }

            @Override
            public void onADExpose() {
                videoAdListener.onADExpose();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                videoAdListener.onReward();
            }

            @Override
            public void onADClick() {
                String clickUrl = (String) rewardVideoAD.getExts().get("clickUrl");//跳转的外链落地页url，视频播放中该字段为null
                videoAdListener.onADClick();
            }

            @Override
            public void onVideoComplete() {
                videoAdListener.onVideoComplete();
            }

            @Override
            public void onADClose() {
                videoAdListener.onADClose();
            }

            @Override
            public void onError(AdError adError) {
                videoAdListener.onError(adError);
            }
        }, firstLoadMute);
        // Filled only after the constructor returns, since the ad does not exist while its
        // listener is being built; it has to be set before loadAD so the load callback can match
        // it.
        current[0] = rewardVideoAD;
        // Cleared before loadAD so flags left by an earlier ad cannot let showGDTVideoAd play this
        // one before it loads.
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    /**
     * 开屏广告
     *
     * @param activity   指定的开屏Activity
     * @param container  开屏容器
     * @param skipView   跳过按钮布局（如果布局中有，则传入此布局）
     * @param appId      媒体id
     * @param posId      广告id
     * @param fetchDelay 超时
     */
    public void showSplashAd(Activity activity, ViewGroup container, View skipView,
                             String appId, String posId, GDTSplashAdListener splashAdListener, int fetchDelay) {
        // One expression builds the SplashAD and calls fetchAndShowIn, which loads the ad into
        // container; no reference is kept. The caller follows the ad only through its listener,
        // which may be null because each callback checks it first.
        new SplashAD(activity, skipView, appId, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (splashAdListener != null) {
                    splashAdListener.onADDismissed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (splashAdListener != null) {
                    // Only the message reaches the caller; the error code is not passed on here.
                    splashAdListener.onNoAd(adError.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                if (splashAdListener != null) {
                    splashAdListener.onADPresent();
                }
            }

            @Override
            public void onADClicked() {
                if (splashAdListener != null) {
                    splashAdListener.onADClicked();
                }
            }

            @Override
            public void onADTick(long timeLeft) {
                if (splashAdListener != null) {
                    splashAdListener.onADTick(timeLeft);
                }
            }

            @Override
            public void onADExposure() {
                if (splashAdListener != null) {
                    splashAdListener.onADExposure();
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                if (splashAdListener != null) {
                    splashAdListener.onADLoaded(expireTimestamp);
                }
            }
        }, fetchDelay).fetchAndShowIn(container);
    }

    /**
     * 信息流广告
     *
     * @param appId      媒体id
     * @param posId      广告ID
     * @param adLoadSize 加载数量
     */
    public void showFeedAd(Context context, String appId, String posId, int adLoadSize, GDTFeedAdListener listener) {
        // With no listener the load is skipped entirely, since its results would have nowhere to
        // go.
        if (listener == null) {
            return;
        }
        ADSize adSize = new ADSize(-1, -2);//宽和高
        // Every SDK event, including the list of loaded views, is relayed unchanged to the
        // caller's listener; the loader itself is not kept after loadAD.
        NativeExpressAD adManager = new NativeExpressAD(context, adSize, appId, posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                listener.onADLoaded(list);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                listener.onRenderFail(nativeExpressADView);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                listener.onRenderSuccess(nativeExpressADView);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                listener.onADExposure(nativeExpressADView);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                listener.onADClicked(nativeExpressADView);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                listener.onADClosed(nativeExpressADView);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                listener.onADLeftApplication(nativeExpressADView);
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                listener.onADOpenOverlay(nativeExpressADView);
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                listener.onADCloseOverlay(nativeExpressADView);
            }

            @Override
            public void onNoAD(AdError adError) {
                listener.onNoAD(adError);
            }
        });
        // adLoadSize is passed to the SDK as the number of ads to request.
        adManager.loadAD(adLoadSize);
    }

    /**
     * banner
     */
    public UnifiedBannerView getBannerAd(Activity activity, String appId, String posId, GDTBannerAdListener bannerAdListener) {
        // Only builds and returns the view; no load is started here, so the caller decides where
        // it goes and when it loads. A null bannerAdListener is allowed and drops every event.
        return new UnifiedBannerView(activity, appId, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (bannerAdListener != null) {
                    // The SDK error is split into its code and message for the caller's listener.
                    bannerAdListener.onNoAD(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADReceive() {
                if (bannerAdListener != null) {
                    bannerAdListener.onADReceive();
                }
            }

            @Override
            public void onADExposure() {
                if (bannerAdListener != null) {
                    bannerAdListener.onADExposure();
                }
            }

            @Override
            public void onADClosed() {
                if (bannerAdListener != null) {
                    bannerAdListener.onADClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (bannerAdListener != null) {
                    bannerAdListener.onADClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
                if (bannerAdListener != null) {
                    bannerAdListener.onADLeftApplication();
                }
            }

            @Override
            public void onADOpenOverlay() {
                if (bannerAdListener != null) {
                    bannerAdListener.onADOpenOverlay();
                }
            }

            @Override
            public void onADCloseOverlay() {
                if (bannerAdListener != null) {
                    bannerAdListener.onADCloseOverlay();
                }
            }
        });
    }
}
