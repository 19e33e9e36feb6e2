/*
 * Loads and shows a splash ad in a caller-supplied container, using either a server ad rendered by
 * SplashLayout or a plugin delegate built by reflection. The state field keeps requests from
 * overlapping, and loadMode records whether the current cycle only preloads, loads and shows, or
 * only fetches. A CountDownTimer started in loadMobAd turns a slow request into error 210, though
 * handleAdError first tries to show a still-valid cached video or image ad. Plugin delegates
 * report back through statusListener, which either retries on another delegate or falls back to
 * this loader's own request.
 */
package com.mob.adsdk.splash;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mob.adsdk.model.AdResponse;
import com.mob.adsdk.model.PlatConfig;
import com.mob.adsdk.base.DelegateChain;
import com.mob.adsdk.base.BaseAdLoader;
import com.mob.adsdk.bridge.AdCache;
import com.mob.adsdk.msad.splash.SplashAdTracker;
import com.mob.adsdk.msad.splash.SplashLayout;
import com.mob.adsdk.service.SplashAdRequest;
import com.mob.adsdk.utils.ClassKeeper;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.ViewUtils;

import java.lang.reflect.Constructor;

public class SplashAdLoader extends BaseAdLoader implements SplashAdDelegate, ClassKeeper {
    private SplashAdListener listener;
    private SplashLayout layout;
    private CountDownTimer timer;
    private int timeout;
    double ratio = (double) 3 / 4;
    ViewGroup container;
    // 0: 只加载, 1: 加载并展示, 2: 只拉取缓存
    private int loadMode = 1;
    /**
     * Moves from initialize to deliver while a request is in flight, then to display once an ad is
     * shown or an error is reported; ahead display marks a timeout that has already been reported,
     * so a late plugin response is dropped.
     */
    private int state = STATE_INITIALIZE;
    private static final int STATE_INITIALIZE = -1;
    private static final int STATE_DELIVER = 0;
    private static final int STATE_DISPLAY = 1;
    private static final int STATE_AHEAD_DISPLAY = 2;
    private View overlayView;
    private int adType = 1;
    private SplashAdDelegate delegate;
    /**
     * Serves as both the lower bound and the replacement for out-of-range timeouts.
     */
    private int defaultTimeout = 3000;
    private SplashAdRequest adRequest;
    private SplashStatusListener statusListener;

    public interface SplashStatusListener {
        void onSplashError(SplashAdDelegate delegate);
        void onSplashFetch(SplashAdDelegate delegate);
    }

    public SplashAdLoader(Activity activity, ViewGroup container, View overlayView, String posId,
                          SplashAdListener listener, int timeout) {
        super(activity, posId);
        this.container = container;
        this.listener = listener;
        this.timeout = timeout;
        // Only values above 3000 and up to 5000 are kept: 4000 stays 4000, while 2000, 3000 and
        // 6000 all become 3000.
        if(this.timeout <= defaultTimeout || this.timeout > 5000){
            this.timeout = defaultTimeout;
        }
        this.overlayView = overlayView;

        // Handed to every plugin delegate in createDelegate. An error or fetch from another
        // delegate is passed on to it, while one that names this loader falls back to this
        // loader's own request.
        statusListener = new SplashStatusListener() {
            @Override
            public void onSplashError(SplashAdDelegate delegate) {
                if (delegate != SplashAdLoader.this) {
                    // Retries with that delegate's full load-and-show path.
                    delegate.loadAd();
                } else {
                    state = STATE_DELIVER;
                    SplashAdLoader.this.loadMobAd();
                }
            }

            @Override
            public void onSplashFetch(SplashAdDelegate delegate) {
                if (delegate == null) {
                    // 提示错误信息
                    SplashAdLoader.this.onMobError(232, "未预先拉取到开屏广告");
                    return;
                }

                if (delegate != SplashAdLoader.this) {// 走插件
                    delegate.fetchOnly();
                } else {// 自己内部
                    state = STATE_DELIVER;
                    SplashAdLoader.this.loadMobAd();
                }
            }
        };
    }

    @Override
    public void loadAd() {
        // super.loadAd runs before the state checks, so it runs even when the request is then
        // ignored.
        super.loadAd();
        // A request already in flight makes the repeat call a no-op.
        if (state == STATE_DELIVER) {
            MobAdLogger.d(state + "正在请求广告");
            return;
        }
        if (state == STATE_DISPLAY) {
            // 开屏广告展示中, 重置状态
            state = STATE_DELIVER;
        }

        // 验证传入的容器
        if (container == null || !ViewUtils.isViewShown(container) || !ViewUtils.isViewVisible(container)) {
            // An error raised here is suppressed only if state is display, which the reset above
            // has just ruled out.
            onMobError(224, "广告(容器)不可见");
            return;
        }

        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    // The real request waits until the frame check on the container succeeds; if
                    // it fails, error 225 is reported instead.
                    FrameChecker.addOnceFrameChecker(container, 50, new FrameChecker.CheckCallback() {
                        @Override
                        public void onSuccess() {
                            loadMode = 1;
                            state = STATE_DELIVER;
                            SplashAdLoader.this.loadMobAd();
                        }

                        @Override
                        public void onError(String message) {
                            onMobError(225, "获取广告信息时失败(开屏创建时容器高度分析失败)");
                        }
                    });
                }
            });
        }
        // Setting deliver right away makes a second loadAd that arrives before the frame check is
        // ignored.
        loadMode = 1;
        state = STATE_DELIVER;
    }

    @Override
    public void preLoad() {
        // Preloading skips the state checks; the downloaded content is not shown, because done()
        // only displays when loadMode is not 0.
        loadMode = 0;
        this.loadMobAd();
    }

    @Override
    public void fetchOnly() {
        super.loadAd();
        if (state == STATE_DELIVER) {
            MobAdLogger.d(state + "正在请求广告");
            return;
        }
        if (state == STATE_DISPLAY) {
            // 开屏广告展示中, 重置状态
            state = STATE_DELIVER;
        }
        // Fetch-only mode still runs the full request, but showCachedAd passes false as the last
        // argument to layout.show.
        loadMode = 2;
        state = STATE_DELIVER;
        this.loadMobAd();
    }

    @Override
    protected void onMobError(int error, String errorMsg) {
        // Only the first error of a cycle is reported, because this sets state to display and
        // later errors return early.
        if (state == STATE_DISPLAY) {
            return;
        }
        state = STATE_DISPLAY;
        if (timer != null) {
            timer.cancel();
        }

        if (listener != null) {
            listener.onError(error, errorMsg);
        }
        mobErrorMonitor(error, errorMsg, sdkAdInfo.trackId);
    }

    @Override
    protected void loadMobAd() {
        super.loadMobAd();
        // The timer is created once with the clamped timeout and restarted on every request; the
        // 1000 ms ticks do nothing.
        if (timer == null) {
            timer = new CountDownTimer(timeout, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    handleAdError(210, "广告加载超时");
                }
            };
        }
        timer.start();
    }

    @Override
    protected void onMobResponse(AdResponse response) {
        // 验证数据
        layout = new SplashLayout(activity);
        adType = response.materialType;
        // Material type 2 requires the first material URL to end in .mp4; otherwise error 220 is
        // reported.
        if (adType == 2) {
            if (!response.materialUrls.get(0).endsWith(".mp4")) {
                handleAdError(220, "素材类型不一致");
                return;
            }
        }

        // 加载layout
        layout.download(response, new SplashLayout.DownloadCallback() {
            @Override
            public void done() {
                if (timer != null) {
                    timer.cancel();
                }

                // The ad is shown only if the cycle was not a preload and no timeout or error has
                // already moved the state away from deliver.
                if (loadMode != 0 && state == STATE_DELIVER) {
                    state = STATE_DISPLAY;
                    showCachedAd(adType);
                }
            }

            @Override
            public void onError(String errorInfo) {
                handleAdError(211, "内容加载出错:" + errorInfo);
            }
        });
    }


    @Override
    protected void onSdkResponse(DelegateChain delegate) {
        // A non-empty fallback id chains this loader after the plugin delegate, so the plugin can
        // fall back to this loader's own ad.
        if (!TextUtils.isEmpty(sdkAdInfo.fallbackId)) {
            delegate.setNext(this);
        }

        // 取消加载超时定时器
        if (timer != null) {
            timer.cancel();
        }

        // The timeout has already been reported to the listener, so a late plugin response is
        // ignored.
        if (state == STATE_AHEAD_DISPLAY) {
            return;
        }

        state = STATE_DISPLAY;
        // The cast relies on createDelegate building only SplashAdDelegate classes; the plugin
        // then repeats the same mode this loader was in.
        this.delegate = (SplashAdDelegate)delegate;
        if (loadMode == 0) {
            this.delegate.preLoad();
        } else if (loadMode == 1) {
            this.delegate.loadAd();
        } else if (loadMode == 2) {
            this.delegate.fetchOnly();
        }
    }

    public void destroy() {
        // Only the timeout timer is stopped; no other cleanup is done here.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected DelegateChain createDelegate(PlatConfig config) {
        DelegateChain delegateChain = null;
        String platId = config.className;
        // Only these three plugin classes are supported; any other class name yields null.
        if ("com.mob.ad.plugins.four.PlatImpl".equalsIgnoreCase(platId) || "com.mob.ad.plugins.five.PlatImpl".equalsIgnoreCase(platId) || "com.mob.ad.plugins.thirteen.PlatImpl".equalsIgnoreCase(platId)) {
            try {
                Class<?> clazz = getChain(platId, SplashAdDelegate.class);
                if (clazz != null) {
                    // The plugin constructor must match this parameter list exactly; a mismatch or
                    // any other Throwable is logged and null is returned.
                    Constructor<?> constructor = clazz.getConstructor(Activity.class, ViewGroup.class,
                            View.class, PlatConfig.class, SplashAdListener.class, int.class, SplashStatusListener.class);
                    delegateChain =  (DelegateChain) constructor.newInstance(activity, container,
                            overlayView, config, listener, timeout, statusListener);
                }
            } catch (Throwable t) {
                MobAdLogger.eNoPrint(t);
            }

        }
        return delegateChain;
    }

    private void handleAdError(int code, String msg) {
        // Errors are acted on only while a request is in flight, so late timeouts or download
        // errors after display are ignored.
        if (state == STATE_DELIVER) {
            // layout is set only in onMobResponse, so the cache fallback is tried only after a
            // server response arrived.
            if (layout != null) {
                int adType = findCachedType();
                if (adType > 0) {
                    state = STATE_DISPLAY;
                    showCachedAd(adType);
                    return;
                }
            }

            // With no listener, nothing is reported and state stays deliver.
            if (listener != null) {
                onMobError(code, msg);
                if (code == 210) {// 超时
                    // This overrides the display state set by onMobError, so onSdkResponse can
                    // tell that the timeout was already reported.
                    state = STATE_AHEAD_DISPLAY;
                }
            }
        }
    }

    // 2: 视频缓存, 1: 图片缓存, 0: 无可用缓存
    private static int findCachedType() {
        // A valid video cache takes priority over an image cache.
        if (isCacheValid(2)) {
            return 2;
        } else if (isCacheValid(1)) {
            return 1;
        } else {
            return 0;
        }
    }

    private static boolean isCacheValid(int type) {
        // The expire time is compared with System.currentTimeMillis, so it must be stored in epoch
        // milliseconds.
        return !AdCache.isEmpty(type) && AdCache.getExpireTime(type) > System.currentTimeMillis();
    }


    private void showCachedAd(int cacheType) {
        AdResponse response = new AdResponse(AdCache.getCacheData(cacheType));

        // 数据
        adRequest = new SplashAdRequest();
        adRequest.extraInfo = sdkAdInfo.extraInfo;
        // The request is built from the cached response plus the current sdkAdInfo extra info and
        // tracking map, so reporting uses the current cycle's ids.
        adRequest.init(response, upLogMap);
        adRequest.container = container;
        adRequest.cachedMaterial = AdCache.getCachedMaterial(cacheType);

        // 监听器
        SplashAdTracker tracker = new SplashAdTracker(upLogMap, listener, sdkAdInfo.trackId);
        tracker.setTrackInfo(adRequest.adKey, adRequest.adData.trackInfo);

        // 展示
        layout.show(adRequest, tracker, overlayView, loadMode != 2);
        // Copied after show so that the request carries the outcome recorded by that show call.
        adRequest.layoutResult = layout.result;
    }
}
