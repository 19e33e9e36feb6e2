/*
 * Shows a launch splash ad, then hands control to the home flow. onCreate reads either an API ad
 * or an ordered SDK list from the router intent. An API ad with a cached image runs a one-second
 * countdown in mFinishRunnable. The SDK list is walked by loadSdk, and each failure callback
 * advances count to the next entry until the list runs out. mKillRunnable is a timed backstop that
 * a shown ad cancels; exits go through startHomePage, which isStart limits to one start, and
 * finish, which cancels both runnables and reports display time when mAdInfo is set.
 */
package com.dorrotro.feature.ads.view.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.iflytek.voiceads.poly.splash.IFLYPolySplash;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.constant.UmengConstant;
import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.event.AdPostEvent;
import com.dorrotro.common.event.AdReportEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.home.AdStation;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.ads.presenter.AdPagePresenter;
import com.dorrotro.feature.ads.repository.AdPageRepository;
import com.dorrotro.feature.ads.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.ads.view.AdPageView;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.gdtsdk.GDTSdkManager;
import com.dorrotro.lib.ads.gdtsdk.GDTSplashAdListener;
import com.dorrotro.lib.ads.unionsdk.UnionSdkManager;
import com.dorrotro.lib.ads.unionsdk.UnionSplashAdListener;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

/**
 * @description: 广告页
 */
public class AdActivity extends BaseCompatActivity implements AdPageView {

    private ImageView mIvAdImage;
    private TextView mBtnSkipAd;
    private TextView btnRemoveAd;
    /**
     * Skip button frame; it is shown when an API ad image loads, and loadGdtAd also hands it to
     * the SDK manager together with mFlAd.
     */
    private FrameLayout flSkipAd;
    /**
     * Container the SDK loaders render their splash views into.
     */
    private FrameLayout mFlAd;
    private FrameLayout flRemoveAd;
    private AdEntity mAdInfo = null;// 广告信息
    private SDKAdEntity mSDKAdEntity;// SDK广告信息
    /**
     * Released in onDestroy only when it is non-null.
     */
    private IFLYPolySplash polySplash;
    private AdConfigManager.Config.AdLauncherDiversion adLauncherDiversion = null;// 引流广告信息

    /**
     * Built while the activity is constructed, so it posts to the main looper and both runnables
     * run between lifecycle callbacks rather than concurrently with them.
     */
    private Handler mHandler = new Handler();

    /**
     * Countdown in milliseconds. mFinishRunnable subtracts 1000 per tick and goes home at 0 or
     * below; with the 4000 default that is four ticks, about 4 s after the first post.
     */
    private long mDuration = 4000;
    /**
     * Delay before mKillRunnable starts the home page. Every SDK callback that reports a shown ad
     * cancels it, and so does a loaded API ad image.
     */
    private long mKillDuration = 3000;
    /**
     * Set by onPause; onStart then goes home unless mForceGoHome is set.
     */
    private boolean mHasJump;
    /**
     * True only between onResume and onPause; next() and onResume use it so that a GDT dismissal
     * during a pause is acted on at the next resume.
     */
    private boolean canJump;// 是否可以跳转
    /**
     * Once-only guard in startHomePage, so repeated exits start the home page at most one time.
     */
    private boolean isStart = false;
    private AdStation adStation = null;// 路由参数
    /**
     * Set by onPause, or by startHomePage when the app is not in the foreground;
     * onWindowFocusChanged then restarts the countdown.
     */
    private boolean forBackground = false;// 是否进入过后台
    private boolean mForceGoHome;
    private AdPagePresenter presenter;
    /**
     * Seconds from TimeTools, set in showAd; finish subtracts it to get the reported display time.
     */
    private long startTime = 0;
    /**
     * Gate for mFinishRunnable: without it, a posted tick does nothing.
     */
    private boolean isApi = false;
    /**
     * Index of the SDK list entry now being tried; failure callbacks pre-increment it before
     * calling loadSdk.
     */
    private int count = 0;
    private int platform;
    private String unitid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is the presenter's AdPageView, so results come back through getContext and
        // loadAdPage.
        presenter = new AdPagePresenter(this, new AdPageRepository(new RemoteDatasource(new AdApi())));
        backAnimType = AnimalStation.ANIMAL_FADE;
        setContentView(com.dorrotro.feature.ads.R.layout.activity_ad);
        mIvAdImage = (ImageView) findViewById(com.dorrotro.feature.ads.R.id.iv_ad_image);
        mBtnSkipAd = (TextView) findViewById(com.dorrotro.feature.ads.R.id.btn_skip_ad);
        flSkipAd = (FrameLayout) findViewById(com.dorrotro.feature.ads.R.id.fl_skip_ad);
        flRemoveAd = (FrameLayout) findViewById(com.dorrotro.feature.ads.R.id.fl_remove_ad);
        btnRemoveAd = (TextView) findViewById(com.dorrotro.feature.ads.R.id.btn_remove_ad);
        mFlAd = (FrameLayout) findViewById(com.dorrotro.feature.ads.R.id.fl_ad);
        // All three clickable views share one listener; onClick below branches on these same ids.
        mIvAdImage.setOnClickListener(customClickListener);
        flSkipAd.setOnClickListener(customClickListener);
        flRemoveAd.setOnClickListener(customClickListener);

        // A null diversion config keeps the remove-ad button hidden in both image listeners and
        // makes its click only finish.
        adLauncherDiversion = AdConfigManager.getInstance().getConfig().getAdLauncherDiversion();
        // The router station carries the API ad, the SDK list, or neither; the casts assume those
        // concrete types.
        adStation = Router.Home.getAdStation(getIntent());
        mAdInfo = (AdEntity) adStation.getAdInfo();
        mSDKAdEntity = (SDKAdEntity) adStation.getSdkInfo();

        LogUtil.d("进入倒计时");
        // Backstop for ads that never show. After 3000 ms the home page starts even if no
        // callback arrived.
        mHandler.postDelayed(mKillRunnable, mKillDuration);

        if (mAdInfo == null) {
            // The branch below reads mAdInfo right after this call, so an event delivered later
            // fills mAdInfo without changing which path onCreate takes.
            EventBus.registerSticky((AdPostEvent) adInfo -> mAdInfo = adInfo);
        }

        LogUtil.e("onCreate: mAdInfo:{} appId:{} unitid:{} mSDKAdEntity{}", mAdInfo, platform, unitid, mSDKAdEntity);

        // Three outcomes: an API ad with a non-blank mid is shown, an API ad with a blank mid goes
        // straight home, and with no API ad the SDK list is tried or, if absent, the page goes
        // home.
        if (mAdInfo != null) {
            if (!isEmpty(mAdInfo.getMid())) {
                if (mAdInfo.getEffect() != null && mAdInfo.getEffect().getDuration() > 0) {// 若配置无效使用默认配置
                    // Effect duration is in seconds: 5 gives 5000 ms; a missing effect or a value
                    // of 0 or less keeps the 4000 default.
                    mDuration = mAdInfo.getEffect().getDuration() * 1000;
                }
                showAd(mAdInfo);
                // Returning here keeps goToHomeActivity below from closing the page under the ad.
                return;
            }
            goToHomeActivity();
        } else {
            if (mSDKAdEntity != null) {
                loadSdk(count);
            } else {
                goToHomeActivity();
            }

        }

    }

    /**
     * The parameter shadows the field; callbacks advance the field and pass it back in. Example
     * with two entries: 0 fails, 1 fails, then 2 is not below size 2 and the page goes home. An
     * empty list goes home at once.
     */
    private void loadSdk(int count) {
        LogUtil.d("ad index={},ad size={}", count, mSDKAdEntity.getList().size());
        if (count < mSDKAdEntity.getList().size()) {
            platform = mSDKAdEntity.getList().get(count).getPlatform();
            unitid = mSDKAdEntity.getList().get(count).getUnitid();
            LogUtil.e("ad onCreate:{} platform:{} unitid01:{}", mAdInfo, platform, unitid);
            // Each platform code takes its app id from the config secret; a code matching no
            // branch starts nothing, so only mKillRunnable moves on after 3000 ms.
            if (platform == AdApi.PLATFORM_JH_CODE) {// 讯飞
                showJuHeAd(AdConfigManager.getInstance().getConfig().getSecret().getXunfeiAppid(), unitid);
            } else if (platform == AdApi.PLATFORM_CSJ_CODE) {// 穿山甲
                loadcsjAd(AdConfigManager.getInstance().getConfig().getSecret().getCsjAppid(), unitid);
            } else if (platform == AdApi.PLATFORM_GDT_CODE) {// 广点通
                loadGdtAd(AdConfigManager.getInstance().getConfig().getSecret().getGdtAppid(), unitid);
            } else if (platform == AdApi.PLATFORM_MOB_CODE) {// Mob
                showMobSplash(AdConfigManager.getInstance().getConfig().getSecret().getMobAppkey(), unitid);
            } else if (platform == AdApi.PLATFORM_MEISHU_CODE) {// MS
                showMsSplash(AdConfigManager.getInstance().getConfig().getSecret().getMsAppid(), unitid);
            }
        } else {
            goToHomeActivity();
        }
    }

    /**
     * 显示Mob开屏广告
     *
     * @param adAppId
     * @param unitid
     */
    private void showMobSplash(String adAppId, String unitid) {
        MobclickAgent.onEvent(this,"com.ixvirio.ads.sdk.get",UmengConstant.reportParams(AdApi.PLATFORM_MOB_CODE,adAppId,"100"));
    }

    /**
     * 显示MS开屏广告
     */
    private void showMsSplash(String adAppId, String unitid) {
        // Every SDK branch reports a get event before loading and tags its events with the
        // platform code.
        MobclickAgent.onEvent(this,"com.ixvirio.ads.sdk.get",UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE,unitid,"100"));
        SplashAdLoader adLoader = new SplashAdLoader(this, mFlAd, unitid, new SplashAdListener() {

            @Override
            public void onAdLoaded(ISplashAd ad) {
                MobclickAgent.onEvent(AdActivity.this,"com.ixvirio.ads.sdk.success",UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE,unitid,"100"));
            }

            @Override
            public void onAdPresent(ISplashAd ad) {
            }

            @Override
            public void onAdExposure() {
                // Exposure, not load or present, cancels the backstop here, so an ad that loads
                // but never exposes still goes home after 3000 ms.
                MobclickAgent.onEvent(AdActivity.this,"com.ixvirio.ads.sdk.display",UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE,unitid,"100"));
                mHandler.removeCallbacks(mKillRunnable);
                LogUtil.d("ms ad load success");
            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdClosed() {
                // Closing or running out of time both end the page through goToHomeActivity.
                goToHomeActivity();
            }

            @Override
            public void onAdSkip(ISplashAd ad) {
                MobclickAgent.onEvent(AdActivity.this,"com.ixvirio.ads.sdk.click",UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE,unitid,"100"));
            }

            @Override
            public void onAdTimeOver(ISplashAd ad) {
                goToHomeActivity();
            }

            @Override
            public void onAdError() {
                LogUtil.d("ms ad load error={} code={}");
                // The next entry is started on the UI thread, because the next loader attaches
                // views to mFlAd.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSdk(++count);
                    }
                });
            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
            }

        }, 3000);

        //载入广告
        adLoader.loadAd();

    }

    /**
     * True for null, empty or whitespace-only text: "  " has a trimmed length of 0. The null check
     * short-circuits before getTrimmedLength.
     */
    public boolean isEmpty(@NonNull String string) {
        return TextUtils.isEmpty(string) || TextUtils.getTrimmedLength(string) == 0;
    }

    /**
     * Walks the view tree depth first and sets each TextView leaf to GONE; ViewGroups themselves
     * stay visible.
     */
    private void goneJuHeTextView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    goneJuHeTextView(viewGroup.getChildAt(i));
                }
            }
        } else {
            if (view instanceof TextView) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void showJuHeAd(@NonNull String adAppId, @NonNull String unitid) {
        LogUtil.e("讯飞广告 appId= {} adId= {}", adAppId, unitid);
        // Lets mFinishRunnable count down if a tick is posted later, for example from
        // onWindowFocusChanged.
        isApi = true;
        MobclickAgent.onEvent(this, "com.ixvirio.ads.sdk.get", UmengConstant.reportParams(AdApi.PLATFORM_JH_CODE, unitid, "100"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returning to the page after any pause goes straight home, because onPause set mHasJump.
        if (mHasJump && !mForceGoHome) {
            goToHomeActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Since onPause clears canJump, this only fires when next() raised the flag during the
        // pause; otherwise the flag is just armed for next().
        if (canJump) {
            goToHomeActivity();
        }
        canJump = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // forBackground makes the next focus gain restart the countdown; mHasJump makes the next
        // onStart go home.
        forBackground = true;
        mHasJump = true;
        canJump = false;
        MobclickAgent.onPause(this);
    }

    /**
     * 跳转到主页
     */
    private void goToHomeActivity() {
        // finish runs even when startHomePage skipped starting anything.
        LogUtil.e("跳转到首页: {}", canJump);
        startHomePage();
        finish();
    }

    private void showAd(AdEntity adInfo) {
        isApi = true;
        // Taken before the cache check, so even an ad that is not shown has a start time when
        // finish reports.
        startTime = TimeTools.getAdjustCurrentSeconds();
        String url = "";
        if (adInfo.getMaterial() != null) {
            // url stays empty when there is no material; only the first image of the list is used.
            url = adInfo.getMaterial().getImageList().get(0).getUrl();
        }

        LogUtil.e("显示API广告:{}", url);
        // The ad shows only if Glide already holds the image on disk; otherwise the page goes home
        // at once and no countdown starts.
        File file = GlideAppTools.getDiskCacheFile(url);
        if (FileUtils.isFileExists(file)) {
            LogUtil.d("显示广告 文件存在 file:{}", file);
        } else {
            LogUtil.e("文件不存在 {}", url);
            startHomePage();
            finish();
            LogUtil.d("Ad's image no cached,can't show ad");
            return;
        }
        // GIFs go through a GifDrawable pipeline; every other URL loads as a plain Drawable, and
        // both listeners behave the same.
        if (url.endsWith(".gif")) {
            GlideApp.with(this)
                    .asGif()
                    .decodeDefault()
                    .load(url)
                    .addListener(new SimpleLoadingListener<GifDrawable>() {

                        @Override
                        public void onLoadingFailed(Exception e) {
                            // A failed decode also goes home, so a broken image never leaves the
                            // page waiting for the backstop.
                            startHomePage();
                            finish();
                        }

                        @Override
                        public void onLoadingComplete(GifDrawable resource) {

                            // A missing effect or a value of 0 or less keeps mDuration, as in
                            // onCreate, so the first tick does not go home.
                            long duration = adInfo.getEffect() != null && adInfo.getEffect().getDuration() > 0
                                    ? adInfo.getEffect().getDuration() : mDuration / 1000;
                            // Example: effect duration 5 sets mDuration to 5000 and the label to
                            // the skip text plus 5; ticks then count 4000, 3000, 2000, 1000, 0,
                            // and the page goes home after about 5 s.
                            mDuration = duration * 1000;
                            // The show event is posted only after the image has rendered, not when
                            // showAd starts.
                            EventBus.postMain(AdReportEvent.class).onAdShowAction(AdActivity.this, mAdInfo);
                            mBtnSkipAd.setText(String.format("%s %d", getResources().getString(com.dorrotro.feature.ads.R.string.startup_jump),
                                    duration));
                            LogUtil.d("show Ad mDuration = {} ", mDuration);
                            flSkipAd.setVisibility(View.VISIBLE);
                            // The remove-ad button takes its title from the diversion config and
                            // is shown only when that config exists.
                            if (adLauncherDiversion != null) {
                                btnRemoveAd.setText(adLauncherDiversion.getTitle());
                                flRemoveAd.setVisibility(View.VISIBLE);
                            }
                            // Drop any earlier countdown before starting a new one. Two posted
                            // copies would each subtract 1000 per second. The ad is shown, so the
                            // backstop is dropped too.
                            mHandler.removeCallbacks(mFinishRunnable);
                            mHandler.removeCallbacks(mKillRunnable);
                            mHandler.postDelayed(mFinishRunnable, 1000);
                        }
                    })
                    .preloadOptions()
                    .defaultOptions(url)
                    .into(mIvAdImage);
        } else {
            GlideApp.with(this)
                    .load(url)
                    .addListener(new SimpleLoadingListener<Drawable>() {

                        @Override
                        public void onLoadingFailed(Exception e) {
                            startHomePage();
                            finish();
                        }

                        @Override
                        public void onLoadingComplete(Drawable resource) {

                            // Same rule as in the GIF listener: effect seconds, or the current
                            // mDuration turned back into seconds.
                            long duration = adInfo.getEffect() != null && adInfo.getEffect().getDuration() > 0
                                    ? adInfo.getEffect().getDuration() : mDuration / 1000;
                            mDuration = duration * 1000;
                            EventBus.postMain(AdReportEvent.class).onAdShowAction(AdActivity.this, mAdInfo);
                            mBtnSkipAd.setText(String.format("%s %d", getResources().getString(com.dorrotro.feature.ads.R.string.startup_jump),
                                    duration));
                            LogUtil.d("show Ad mDuration = {} ", mDuration);
                            flSkipAd.setVisibility(View.VISIBLE);
                            if (adLauncherDiversion != null) {
                                btnRemoveAd.setText(adLauncherDiversion.getTitle());
                                flRemoveAd.setVisibility(View.VISIBLE);
                            }
                            // Same order as the GIF branch: drop any earlier tick and the
                            // backstop, then start one countdown.
                            mHandler.removeCallbacks(mFinishRunnable);
                            mHandler.removeCallbacks(mKillRunnable);
                            mHandler.postDelayed(mFinishRunnable, 1000);
                        }
                    })
                    .preloadOptions()
                    .defaultOptions(url)
                    .into(mIvAdImage);
        }

        LogUtil.d("show Ad successful url = {} ", url);
    }


    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
        LogUtil.e("页面第一次展示");
        // Drops any tick pending at the moment the window first shows; ticks posted later by the
        // image listeners are not touched.
        mHandler.removeCallbacks(mFinishRunnable);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.dorrotro.feature.ads.R.id.iv_ad_image) {
            LogUtil.d("Clicked Ad");
            // Without a landing URL the click only finishes the page and starts nothing; with one,
            // the home page starts and the click event is posted.
            if (mAdInfo != null && mAdInfo.getEffect() != null && mAdInfo.getEffect().getLandingUrl() != null) {
                startHomePage();
                EventBus.postMain(AdReportEvent.class).onAdClickAction(this, mAdInfo);
            }
            finish();

        } else if (v.getId() == com.dorrotro.feature.ads.R.id.fl_skip_ad) {
            // Skip always starts the home page before finishing.
            startHomePage();
            finish();
        } else if (v.getId() == com.dorrotro.feature.ads.R.id.fl_remove_ad) {
            if (adLauncherDiversion != null && !StringUtils.isEmpty(adLauncherDiversion.getClickUri())) {
                startHomePage();
                // The web page is started after the home page, so it opens above it.
                Router.Common.createWebViewStation().setUrl(adLauncherDiversion.getClickUri()).start(AdActivity.this);
            }
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The launcher activity is closed by class name once this page has focus, so going
            // back does not land on it.
            AppUtils.finishActivity("com.dorrotro.feature.launcher.view.activity.LauncherActivity");
        }
        LogUtil.e("onWindowFocusChanged:{} forBackground:{} mDuration:{}", hasFocus, forBackground,
                mDuration);
        if (hasFocus && forBackground) {
            // Removing first keeps two ticks from counting down together. Example: 2000 ms left at
            // pause; on return a tick runs now leaving 1000, the next one a second later reaches 0
            // and goes home.
            mHandler.removeCallbacks(mFinishRunnable);
            LogUtil.e("onWindowFocusChanged:{}", hasFocus);
            if (mDuration > 0) {
                // Ticks only count while isApi is set, so on the SDK path this post does nothing.
                mHandler.post(mFinishRunnable);
            } else {
                // 无广告能直接进到主页面
                mHandler.postDelayed(mFinishRunnable, 300);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the countdown is removed here; finish also drops mKillRunnable.
        mHandler.removeCallbacks(mFinishRunnable);
        AppUtils.finishActivity("com.dorrotro.feature.launcher.view.activity.LauncherActivity");

        if (polySplash != null) {
            polySplash.destroy();
        }

    }

    /**
     * Acts only in the foreground and only on the first call; in the background it sets
     * forBackground and leaves isStart false so a later call can still start.
     */
    private void startHomePage() {
        LogUtil.e("跳转到首页{} {}" + AppUtils.isAppForeground(), isStart);
        if (AppUtils.isAppForeground()) {
            if (!isStart) {
                isStart = true;
                // If the main activity already exists, this page just finishes and starts nothing
                // new.
                if (AppUtils.existsActivity("com.peldavio.app.view.activity.DsjMainActivity")) {
                    finish();
                    return;
                } else {
                    // With the lock screen activity present, nothing is started and this page is
                    // not finished.
                    if (AppUtils.existsActivity("com.ixvirio.app.classes.lock.LockScreenActivity")) {
                        return;
                    } else if (SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false)) {// 判断是否设置好了打开条件
                        Router.Peldavio.createDsjMainStation().start(this);
                    } else {
                        Router.Peldavio.createDsjOpenConditionStation().start(this);
                    }
                }
            }

        } else {
            forBackground = true;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user leaves only through skip, a click or a timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Backstop run after mKillDuration; it calls startHomePage and leaves finishing to that
     * method's branches or to other exits.
     */
    private final Runnable mKillRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d("结束广告页面");
            startHomePage();
        }
    };

    /**
     * One tick per second while isApi is set: it subtracts 1000, goes home at 0 or below, and
     * otherwise posts itself again.
     */
    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isApi) {
                LogUtil.e("进入倒计时=", mDuration);
                mDuration -= 1000;
                LogUtil.e("mDuration:{}", mDuration);
                if (mDuration <= 0) {
                    LogUtil.d("finish mDuration:{}", mDuration);
                    startHomePage();
                } else {
                    LogUtil.e("postDelayed mDuration:{}", mDuration);
                    mHandler.postDelayed(mFinishRunnable, 1000);
                }
            }

        }
    };

    @Override
    public void finish() {
        LogUtil.e("页面被关闭");
        // Both runnables are removed after finishing, so no tick or backstop starts the home page
        // again from a closing page.
        super.finish();
        mHandler.removeCallbacks(mFinishRunnable);
        mHandler.removeCallbacks(mKillRunnable);

        // Only the API path has mAdInfo, so SDK ads report no display time. Example: startTime 100
        // and now 104 give a reported duration of "4".
        if (mAdInfo != null) {
            long displayDuration = TimeTools.getAdjustCurrentSeconds() - startTime;
            HashMap<String, String> map = createUmengReportInfo(mAdInfo, displayDuration);
            MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.display.duration", map);
        }
    }

    /**
     * Builds the four string entries of the display-duration event: scene, site, ad id and
     * duration in seconds.
     */
    private HashMap<String, String> createUmengReportInfo(AdEntity mAdInfo, long displayDuration) {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", mAdInfo.getRequestApi());
        map.put("site", String.valueOf(mAdInfo.getRequestSite()));
        map.put("adid", mAdInfo.getAdid());
        map.put("duration", String.valueOf(displayDuration));
        return map;
    }

    //*************************************************API********************************************
    @Override
    public Context getContext() {
        // Gives the presenter this activity as its Context.
        return this;
    }

    @Override
    public void loadAdPage(@Nullable AdEntity adEntity) {
        if (adEntity != null) {
            mAdInfo = adEntity;
            if (mAdInfo != null && mAdInfo.getMaterial() != null && mAdInfo.getMaterial().getImageList() != null &&
                    mAdInfo.getMaterial().getImageList().size() > 0) {
                String url = mAdInfo.getMaterial().getImageList().get(0).getUrl();
                GlideApp.with(this)
                        .load(url)
                        .preloadOptions()
                        .defaultOptions(url)
                        .into(mIvAdImage);
            }

        }
    }

    //*****************************************穿山甲**************************************************************


    /**
     * 穿山甲广告
     *
     * @param adAppId
     * @param unitid
     */
    private void loadcsjAd(String adAppId, String unitid) {
        LogUtil.e("穿山甲SDK广告APPID={} 广告位Id={}", adAppId, unitid);
        MobclickAgent.onEvent(this, "com.ixvirio.ads.sdk.get",UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE,unitid,"100"));

        // The SDK is initialised on each call with the config app id, or a fixed literal id when
        // the config has none.
        UnionSdkManager.init(this, adAppId == null ? "YOUR_CSJ_APP_ID" : adAppId, true);
        UnionSdkManager.getInstance().showSplashAd(this, unitid, mFlAd, new UnionSplashAdListener() {
            @Override
            public void onAdShow(View view, int type) {
                // Showing cancels the backstop and reports display and success together.
                mHandler.removeCallbacks(mKillRunnable);
                LogUtil.e("穿山甲SDK广告加载成功");
                MobclickAgent.onEvent(AdActivity.this,"com.ixvirio.ads.sdk.display",UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE,unitid,"100"));
                MobclickAgent.onEvent(AdActivity.this,"com.ixvirio.ads.sdk.success",UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE,unitid,"100"));
            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.e("穿山甲SDK广告点击");
                MobclickAgent.onEvent(AdActivity.this,"com.ixvirio.ads.sdk.click",UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE,unitid,"100"));
            }

            @Override
            public void onAdSkip() {
                LogUtil.e("穿山甲SDK广告点击跳过");
                // Skipping and running out of time both end the page through goToHomeActivity.
                goToHomeActivity();
            }

            @Override
            public void onAdTimeOver() {
                LogUtil.e("穿山甲SDK广告展示时间结束");
                goToHomeActivity();
            }

            @Override
            public void onAdLoadFail() {
                LogUtil.e("穿山甲SDK广告加载失败");
                // Load failure, request timeout and error each move on to the next list entry.
                loadSdk(++count);
            }

            @Override
            public void onAdTimeOut() {
                LogUtil.e("穿山甲SDK广告请求超时");
                loadSdk(++count);
            }

            @Override
            public void onAdError(int code, String message) {
                LogUtil.e("穿山甲SDK广告错误码={} 错误信息={}", code, message);
                loadSdk(++count);
            }
        });
    }


    /**
     * 广点通广告
     *
     * @param adAppId
     * @param unitid
     */
    private void loadGdtAd(String adAppId, String unitid) {
        MobclickAgent.onEvent(this, "com.ixvirio.ads.sdk.get",UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE,unitid,"100"));
        // The GDT manager gets the skip frame as well as the container; a null config app id falls
        // back to a fixed literal id.
        GDTSdkManager.getInstance().showSplashAd(this, mFlAd, flSkipAd, adAppId == null ? "YOUR_GDT_APP_ID"
                : adAppId, unitid, new GDTSplashAdListener() {

            @Override
            public void onADTick(long arg0) {
            }

            @Override
            public void onADPresent() {
                // Present cancels the backstop and shows the skip frame and button; the display
                // event waits for onADExposure.
                mHandler.removeCallbacks(mKillRunnable);
                LogUtil.e("广点通广告加载成功");
                mBtnSkipAd.setVisibility(View.VISIBLE);
                flSkipAd.setVisibility(View.VISIBLE);

                MobclickAgent.onEvent(AdActivity.this,"com.ixvirio.ads.sdk.success",UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE,unitid,"100"));
            }

            @Override
            public void onADLoaded(long arg0) {

            }

            @Override
            public void onADExposure() {
                LogUtil.e("广点通广告曝光");
                MobclickAgent.onEvent(AdActivity.this,"com.ixvirio.ads.sdk.display",UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE,unitid,"100"));

            }

            @Override
            public void onADDismissed() {
                LogUtil.e("广点通广告关闭");
                // Dismissal goes through next(), so a dismissal that arrives while paused is
                // deferred to the following onResume.
                next();
            }

            @Override
            public void onADClicked() {
                LogUtil.e("广点通广告点击");
                MobclickAgent.onEvent(AdActivity.this,"com.ixvirio.ads.sdk.click",UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE,unitid,"100"));

            }

            @Override
            public void onNoAd(String arg0) {

                LogUtil.e("广点通广告加载失败：{}", arg0);
                // No fill moves on to the next list entry, like the other SDK failures.
                loadSdk(++count);
            }
        }, 0);
    }

    /**
     * While resumed, canJump is true and the page goes home at once; while paused it only raises
     * canJump, so onResume goes home on return.
     */
    private void next() {
        if (canJump) {
            goToHomeActivity();
        } else {
            canJump = true;
        }
    }

}
