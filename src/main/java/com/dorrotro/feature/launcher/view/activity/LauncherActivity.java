/*
 * Runs the app's launch screen, which decides where to send the user and whether to show a splash
 * ad first. Startup goes from the first window display and focus, through the privacy dialog or
 * straight to afterPermission, to LauncherPresenter, which reports back through showAdPage,
 * showSdkAdPage or showMemberBackground. A list of SDK ad slots is tried in turn by loadSdk: each
 * failure moves `count` to the next slot, and a finished ad calls toNextPage. Navigation is
 * scheduled on two handlers, one carrying the delayed `runnable` and one carrying the ten-second
 * fallback `mRunnable`. Lifecycle flags let an ad that ends while the activity is paused trigger
 * navigation when it resumes.
 */
package com.dorrotro.feature.launcher.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.bumptech.glide.request.transition.Transition;
import com.iflytek.voiceads.IFLYSplashAd;
import com.iflytek.voiceads.listener.IFLYSplashListener;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.mob.MobSDK;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.app.dialog.UserPrivacyDialog;
import com.dorrotro.common.constant.UmengConstant;
import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.listener.SimpleCustomTarget;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.launcher.R;
import com.dorrotro.feature.launcher.presenter.LauncherPresenter;
import com.dorrotro.feature.launcher.repository.LauncherRepository;
import com.dorrotro.feature.launcher.repository.api.LauncherApi;
import com.dorrotro.feature.launcher.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.launcher.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.launcher.view.LauncherView;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.unionsdk.UnionSdkManager;
import com.dorrotro.lib.ads.unionsdk.UnionSplashAdListener;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.floatwindow.FloatingView;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.TimeUtils;
import com.dorrotro.lib.utils.Utils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * Serves as the LauncherView for LauncherPresenter and listens to app foreground and background
 * changes through Utils.OnAppStatusChangedListener.
 */
public class LauncherActivity extends BaseCompatActivity implements LauncherView, Utils.OnAppStatusChangedListener {
    /**
     * A stored true means the privacy dialog still has to be shown, and false means the user
     * agreed. Reads use a default of true, so a fresh install asks first.
     */
    private static final String KEY_PRIVACY_PROTOCOL_SHOW = "privacy_protocol_show";
    private final long MAX_AD_SHOW_MILLTS = 3000;
    private final long MAX_USER_SHOW_MILLTS = 1000;
    /**
     * Delay of the `mRunnable` fallback, which calls toNextPage after 10 seconds unless an ad
     * click or the privacy dialog removes it.
     */
    private final long MAX_AD_VIEW_SHOW = 10000;//广告展示的最大时长
    /**
     * Delay handed to jump by showMemberBackground. It is set to 0 for logged-out users and raised
     * to at least 1000 ms once a member background loads.
     */
    private long defaultDelay = 100L;
    private SplashAdLoader splashAdLoader;
    private LauncherPresenter presenter;
    /**
     * Carries `runnable` (the deferred jump) and the logged-out toNextPage post. Created at field
     * initialisation, so it binds to the looper of the thread that builds the activity.
     */
    private Handler mHandler = new Handler();
    /**
     * Carries only `mRunnable`, so cancelling the ten-second fallback never disturbs a pending
     * jump on `mHandler`.
     */
    private Handler mRemoveHandler = new Handler();
    /**
     * Set by onWindowFirstShow. While it is 0, jump() keeps the full minimum display time, and
     * onKeyDown's five-second back-key block does not apply.
     */
    private long startShowLauncherTime = 0;
    private ImageView ivBackgroud;
    private TextView flSkipAd;
    private FrameLayout mFlAd;
    /**
     * Guard in realJump, so the jump path calls toNextPage at most once. The ad callbacks call
     * toNextPage directly and do not check it.
     */
    private boolean hasJump = false;
    /**
     * A single shared instance, so jump(long) can remove any earlier pending post before adding a
     * new one. That leaves at most one deferred jump queued.
     */
    private Runnable runnable = () -> jump();

    //腾讯广点通
    private SplashAD mSplashAD;
    /**
     * Set when the app goes to the background, the activity pauses, or jump() runs while the app
     * is not in the foreground. onWindowFocusChanged then retries jump(0) on the next focus gain.
     */
    private boolean forBackground = false;
    /**
     * Becomes true in afterPermission. showMemberBackground schedules a jump only after that
     * point.
     */
    private boolean hasCheckPermission = false;
    private AdEntity adEntity = null;
    private boolean showMemberBackgroud = false;

    /**
     * When true, jump() asks a logged-in user to stay on the screen for 3000 ms before leaving.
     */
    private boolean needShowSAd = false;
    private SDKAdEntity mSDKAdEntity;//广告返回的数据

    private IFLYSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window flags are in place before the content view is
        // created.
        hideNavigationBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity_home);
        // A launch that only brings the existing task to the front finishes at once, skipping
        // initView and the listener registration.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        initView();
        // Registered here and unregistered in onDestroy. It delivers onBackground, which sets
        // forBackground.
        AppUtils.registerAppStatusChangedListener(this, this);
    }

    private void hideNavigationBar() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides navigation and status bars through the window attributes first, then repeats the
        // request on the decor view below.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
        int systemUiVisibility;
        // From KITKAT on, IMMERSIVE_STICKY keeps the bars hidden after a swipe. Older releases
        // fall back to LOW_PROFILE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }


    private void initView() {
        // The presenter is built with its repository and data sources here. Its results come back
        // through the LauncherView methods further down.
        presenter = new LauncherPresenter(this, new LauncherRepository(new RemoteDatasource(new LauncherApi()), new LocalDatasource()));
        ivBackgroud = findViewById(R.id.iv_bg_image);
        flSkipAd = findViewById(R.id.fl_skip_ad);
        mFlAd = findViewById(R.id.ad_view);
        // Hides the app-wide floating view so it does not cover the splash.
        FloatingView.get().hide();
    }

    private void initData() {
        // Arms the ten-second fallback before anything else. Ad clicks and the privacy dialog are
        // the only places that cancel it.
        mRemoveHandler.postDelayed(mRunnable, MAX_AD_VIEW_SHOW);
        // The default of true means a missing key counts as "dialog not yet accepted".
        if (SPTools.getAppSP().getBoolean(KEY_PRIVACY_PROTOCOL_SHOW, true)) { //显示协议
            showPrivacyDialog();
        } else {
            if (AccountManager.isLogin()) {
                // A false argument to getConfig here, versus true after the dialog is accepted.
                // The presenter's results return through showAdPage, showSdkAdPage or
                // showMemberBackground.
                presenter.getConfig(false);
            } else {
                LogUtil.d("没登录");
                // Logged-out users get no member background delay. afterPermission routes them to
                // login instead.
                defaultDelay = 0;
            }
        }
    }

    /**
     * Returns true and shows a blocking dialog when AppTools is not in debug mode and
     * checkAppHashKey fails. In debug mode it returns false without checking.
     */
    private boolean checkPirate() {
        if (!AppTools.isDebug()) {
            if (!AppTools.checkAppHashKey()) {
                showPirateAppDialog();
                return true;
            }
        }
        return false;
    }

    private void showPrivacyDialog() {
        // Cancels both pending navigations so nothing leaves the screen while the user decides.
        // Confirming restarts the flow through afterPermission.
        mRemoveHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(runnable);
        UserPrivacyDialog dialog = new UserPrivacyDialog(this, R.style.LauncherConfirmDialog);
        dialog.setTitle(R.string.user_privacy);
        dialog.setMessage(R.string.privacy_content);
        dialog.setCancelText(R.string.no_use);
        dialog.setConfirmText(R.string.agree);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClickListener(new UserPrivacyDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                LogUtil.d("点击取消");
                // Keeps the flag true so the dialog appears again on the next launch, then
                // finishes without navigating anywhere.
                SPTools.getAppSP().put(KEY_PRIVACY_PROTOCOL_SHOW, true);
                mHandler.removeCallbacks(runnable);
                mHandler.removeCallbacks(null);
                dialog.dismiss();
                finish();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // Stores consent first, so the check in toLoginPage (reached through
                // afterPermission for logged-out users) sees false and routes. SDK init then
                // follows, and then the config request.
                SPTools.getAppSP().put(KEY_PRIVACY_PROTOCOL_SHOW, false);
                LogUtil.d("点击确定={}", SPTools.getAppSP().getBoolean(KEY_PRIVACY_PROTOCOL_SHOW, true));
                initSdk();
                afterPermission();
                presenter.getConfig(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * 初始化各sdk
     */
    private void initSdk() {
        // Runs only after the user accepts the privacy dialog. The policy grant result is
        // submitted before the analytics and trade SDKs are initialised.
        MobSDK.submitPolicyGrantResult(true, null);
        UMConfigure.init(Utils.getApp(), "YOUR_UMENG_APP_KEY", AppTools.getFlavor(), UMConfigure.DEVICE_TYPE_PHONE, null);
        AlibcTradeSDK.asyncInit(getApplication(), new AlibcTradeInitCallback() {

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("阿里百川初始化失败");
            }

            @Override
            public void onSuccess() {
                LogUtil.d("阿里百川初始化成功");
            }
        });
    }

    private void showPirateAppDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.LauncherConfirmDialog);
        dialog.setMessage(R.string.not_official_version);
        dialog.setCancelable(false);
        dialog.setConfirmText(R.string.confirm);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // Confirming the non-official-version dialog cancels the pending jump and closes
                // the launcher. Cancelling only dismisses the dialog.
                mHandler.removeCallbacks(runnable);
                mHandler.removeCallbacks(null);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }


    @Override
    public Activity content() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Navigates when next() armed `can_jump_gdt` while paused, as when a SplashAD is dismissed
        // while the user is away. The flag starts false, so the first resume only sets it to true.
        if (can_jump_gdt) {
            toNextPage();
        }
        can_jump_gdt = true;
        // When an ad from UnionSdkManager has shown and the activity has since been stopped,
        // coming back goes straight to the next page.
        if (is_show_union_adv && can_jump_union) {
            toNextPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing `can_jump_gdt` makes a later next() only re-arm the flag, so navigation waits
        // for onResume.
        forBackground = true;
        can_jump_gdt = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the activity left the screen entirely, which onResume uses together with
        // `is_show_union_adv`.
        can_jump_union = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("美数 onDestroy()");
        // Removes every pending post so no navigation runs against a destroyed activity, then
        // releases the two ad objects it holds.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(null);
        mRemoveHandler.removeCallbacks(mRunnable);
        AppUtils.unregisterAppStatusChangedListener(this);
        if (null != mSplashAd) {
            mSplashAd.destroy();
        }
        if (null != splashAdLoader) {
            splashAdLoader.destroy();
            splashAdLoader = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = TimeUtils.getNowMills();
            // Within five seconds of the first window display the back key is swallowed. After
            // that it goes to the next page and finishes, and the event still reaches super.
            if (now - startShowLauncherTime < 5000L) {
                return true;
            }
            toNextPage();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showAdPage(AdEntity entity) {
        LogUtil.d("showAdPage:{} hasCheckPermission:{}", entity, hasCheckPermission);
        if (entity != null) {
            // For a user whose couple info reports a lover, the last splash show time is written
            // to the ad config. For everyone else only adEntity is stored.
            if (AccountManager.getAccount().getCoupleInfo().hasLover()) {
                AdConfigManager.getInstance().getConfig().setLastSplashShowTime(System.currentTimeMillis());
            }
            LogUtil.d("更新最后展示广告时间:{}", AdConfigManager.getInstance().getConfig().getLastSplashShowTime());
            adEntity = entity;
        } else {
            adEntity = null;
        }
        LogUtil.d("karma showAdPage:{} hasCheckPermission:{}", adEntity, hasCheckPermission);
        // Hands off to jump() at once. jump() then applies the minimum display time.
        jump(0);
    }

    @Override
    public void showSdkAdPage(SDKAdEntity mSDKAdEntity) {
        LogUtil.e("showSdkAdPage:{} hasCheckPermission:{}", mSDKAdEntity, hasCheckPermission);
        if (mSDKAdEntity != null) {
            LogUtil.e("karma 展示sdk广告:");
            this.mSDKAdEntity = mSDKAdEntity;
            // From here on onWindowFocusChanged no longer calls initData or its retry jump. A
            // focus change during the ad therefore does not restart the query.
            isQueryAd = false;
            // Starts the slot list at index 0. Later slots are reached through loadSdk(++count) in
            // the failure callbacks.
            loadSdk(0);
        } else {
            LogUtil.e("karma 进行跳转:");
            jump(0);
        }
    }

    @Override
    public void showMemberBackground(String background) {
        GlideApp.with(this)
                .load(background)
                .placeholder(R.drawable.transparent)
                .into(new SimpleCustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        ivBackgroud.setImageDrawable(resource);
                        // Makes the background visible for at least 1000 ms. For example, a
                        // defaultDelay of 100 or 0 becomes 1000, and a larger value is kept.
                        if (defaultDelay < 1_000) {
                            defaultDelay = 1_000;
                        }
                        // Before afterPermission has run, the image is only shown and no jump is
                        // scheduled.
                        if(hasCheckPermission){
                            LogUtil.d("karma 自定义图片");
                            jump(defaultDelay);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load only logs, leaving the jump to other paths.
                        super.onLoadFailed(errorDrawable);
                        LogUtil.d("加载自定义图片失败");
                    }
                });
    }


    private void jump(long delay) {
        LogUtil.d("karma jump delay:{} {}", delay, adEntity);
        // Removes the earlier post so repeated calls reschedule rather than stack. A delay of zero
        // or less posts for the next loop pass.
        mHandler.removeCallbacks(runnable);
        if (0L >= delay) {
            mHandler.post(runnable);
        } else {
            mHandler.postDelayed(runnable, delay);
        }
    }

    private void jump() {
        // Only acts while the app is in the foreground. Otherwise forBackground is set, so the
        // next focus gain retries through jump(0).
        if (AppUtils.isAppForeground()) {
            long now = System.currentTimeMillis();
            LogUtil.e("karma jump real:{}",needShowSAd);
            long diff = now - startShowLauncherTime;
            long showReqMillTs = 0L;
            // Logged-out users are not handled here, and nothing further happens on this path.
            // afterPermission sends them to login directly.
            if (AccountManager.isLogin()) {
                // Chooses the minimum time on screen: 3000 ms for needShowSAd, else 1000 ms for a
                // member background, else 3000 ms for a single user, else 0.
                if (needShowSAd) {
                    showReqMillTs = 3_000;
                } else {
                    if (showMemberBackgroud) {
                        showReqMillTs = 1_000;
                    } else {
                        if (AccountManager.getAccount().getCoupleInfo().isSingle()) {
                            showReqMillTs = 3_000;
                        } else {
                            showReqMillTs = 0;
                        }
                    }
                }
                // Before the window has shown, the full required time is kept and the jump is
                // rescheduled.
                if (0 == startShowLauncherTime) {
                    LogUtil.e("karma startShowLauncherTime = 0 再显示 {}ms", showReqMillTs);
                } else {
                    if (now - startShowLauncherTime < showReqMillTs) {
                        // Without any ad, only the remaining time is waited. For a single user
                        // 1200 ms after display, 3000 - 1200 gives 1800 ms, and the call 1800 ms
                        // later sees at least 3000 ms elapsed and jumps. With an ad, the full 3000
                        // ms is reposted.
                        if (null == adEntity && null == mSDKAdEntity) {
                            showReqMillTs -= (now - startShowLauncherTime);
                        }
                        LogUtil.e("karma now - startShowLauncherTime = {} 再显示 {}ms", startShowLauncherTime, showReqMillTs);
                    } else {
                        showReqMillTs = 0L;
                    }
                }
                // A reschedule re-enters this method later and recomputes from the current time,
                // so the wait ends once elapsed time reaches the required time.
                if (0 == showReqMillTs) {
                    LogUtil.e("karma now - startShowLauncherTime = {} 跳转 hasJump:{} mAdInfo:{}", diff, hasJump, adEntity);
                    realJump();
                } else {
                    LogUtil.d("karma 跳转");
                    jump(showReqMillTs);
                }
            }
        } else {
            LogUtil.e("no jump real");
            forBackground = true;
        }
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
        // The timestamp recorded here is the reference for jump()'s display time and the back-key
        // block. When consent was already given, the flow continues immediately.
        EventBus.postMain(ApplicationEvent.class).onLauncherShow(this);
        startShowLauncherTime = System.currentTimeMillis();
        if (!SPTools.getAppSP().getBoolean(KEY_PRIVACY_PROTOCOL_SHOW, true)) {
            LogUtil.d("karma 页面第一次可见的时候");
            afterPermission();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.d("karma 启动时间计算={}", System.currentTimeMillis());
        // Runs initData on every focus gain until showSdkAdPage sets isQueryAd to false. Each run
        // posts the fallback again and may repeat the config request.
        if (hasFocus && isQueryAd) {
            LogUtil.d("karma 加载广告");
            initData();
        }
        // Retries a jump that was skipped while the app was in the background.
        if (hasFocus && forBackground && isQueryAd) {
            LogUtil.d("karma 页面焦点的时候");
            jump(0);
        }

    }

    private void afterPermission() {
        // Logged-in users go through jump()'s timing. Logged-out users get a posted toNextPage,
        // which opens login.
        hasCheckPermission = true;
        if (AccountManager.isLogin()) {
            LogUtil.d("karma 获取权限成功的时候");
            jump(0);
        } else {
            LogUtil.e("跳转到下一页");
            mHandler.post(this::toNextPage);
        }
    }

    private void realJump() {
        // The first call navigates. Later calls only log.
        if (!hasJump) {
            hasJump = true;
            toNextPage();
        } else {
            LogUtil.w("has jump");
        }
    }

    /**
     * 跳转DSJ首页
     */
    private void toHomeActivity() {
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.launcher", "home");
        // Two stored flags pick the destination: the open-condition screen, the account screen
        // with "submit_register", or the main screen. In every case this activity then closes.
        if (SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false)) {
            //开通条件设置完成
            if (!SPTools.getAppSP().getBoolean("key_dsj_is_set_finsh_register", false)) {
                //未完善注册信息
                Router.Account.createAccountStation().setAction("submit_register").start(this);
            } else {
                //跳转DSJ主页
                Router.Peldavio.createDsjMainStation().setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_FADE).start(this);
            }
        } else {
            //未设置开通条件
            Router.Peldavio.createDsjOpenConditionStation().setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_FADE).start(this);
        }
        closeActivity();
    }

    /**
     * 跳转登录页
     */
    private void toLoginPage() {
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.launcher", "register");
        // Routing and closing happen only when the stored flag reads false. Otherwise the launcher
        // stays open.
        boolean privacyProtocolShow = SPTools.getAppSP().getBoolean(KEY_PRIVACY_PROTOCOL_SHOW);
        if (!privacyProtocolShow) { // 已同意协议
            Router.Account.createAccountStation()
                    .setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN)
                    .setAction("phone")
                    .setFrom(LauncherActivity.class.getName())
                    .setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_FADE)
                    .start(this);
            closeActivity();
        }
    }

    //关闭当前activity
    private void closeActivity() {
        LogUtil.d("closeCurrentActivity()");
        // Destroys the loader created in showMsSplash before finishing, so it is not left attached
        // to mFlAd.
        if (null != splashAdLoader) {
            splashAdLoader.destroy();
            splashAdLoader = null;
        }
        finish();
    }

    //关闭开屏页面并且跳转到下一个页面
    private void toNextPage() {
        LogUtil.d("karma toNextPage :{}", AccountManager.isLogin());
        if (AccountManager.isLogin()) {
            // When that main activity already exists in the app, the launcher just fades out over
            // it instead of starting another.
            if (!AppUtils.existsActivity("com.peldavio.app.view.activity.DsjMainActivity")) {// 登录了，启动DsjMainActivity
                LogUtil.d("jump home {}", adEntity);
                toHomeActivity();
            } else {
                LogUtil.d("finish jump home");
                // The fade animation is recorded for the base class and applied to this finish.
                backAnimType = AnimalStation.ANIMAL_FADE;
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                finish();
            }
        } else {
            LogUtil.d("jump login");
            toLoginPage();
        }
    }

    /**
     * Index of the ad slot being tried. Failure callbacks advance it with ++count before calling
     * loadSdk, so it only grows.
     */
    private int count = 0;

    /**
     * Platform code, app id and unit id of the slot currently loading, copied from mSDKAdEntity by
     * loadSdk.
     */
    private int platform;
    private String appid;
    private String unitid;

    /**
     * Starts true. showSdkAdPage sets it to false once an SDK ad list arrives, which stops
     * onWindowFocusChanged from reloading.
     */
    private boolean isQueryAd = true;//为true的时候是查询广告，为false的时侯显示广告

    private void loadSdk(int index) {
        LogUtil.d("karma ad index={},ad size={}", index, mSDKAdEntity.getList().size());
        // Past the last slot the ad chain ends in navigation. For a list of 3, a third failure
        // gives count 3, and 3 >= 3 leads to toNextPage.
        if (index >= mSDKAdEntity.getList().size()) {
            toNextPage();
        } else {
            if (index < mSDKAdEntity.getList().size()) {
                platform = mSDKAdEntity.getList().get(index).getPlatform();
                unitid = mSDKAdEntity.getList().get(index).getUnitid();
                appid = mSDKAdEntity.getList().get(index).getAppid();
            }
            // Reset for each slot, so onResume's early exit only counts a UnionSdkManager ad that
            // actually showed.
            is_show_union_adv = false;
            LogUtil.d("loadSdk() platform={},adv_id={}", platform, unitid);
            // Each branch starts one SDK load and relies on that SDK's callbacks to either
            // navigate or advance to the next slot. A code matching none of the branches starts no
            // load.
            if (platform == AdApi.PLATFORM_JH_CODE) {//加载聚合广告
                showJuHeAd(appid, unitid);
            } else if (platform == AdApi.PLATFORM_CSJ_CODE) {//穿山甲广告

                loadcsjAd(appid, unitid);
            } else if (platform == AdApi.PLATFORM_GDT_CODE) {//广点通广告
                loadGdtAd(appid, unitid);
            } else if (platform == AdApi.PLATFORM_MOB_CODE) {//MobSDK广告
                showMobSplash(appid, unitid);
            } else if (platform == AdApi.PLATFORM_MEISHU_CODE) {
                showMsSplash(appid, unitid);
            }

        }
    }

    /**
     * `can_jump_gdt` coordinates next() with pause and resume. `can_jump_union` becomes true in
     * onStop. `is_show_union_adv` records that a UnionSdkManager splash has shown.
     */
    private boolean can_jump_gdt;
    private boolean can_jump_union;
    private boolean is_show_union_adv;

    //加载广点通广告
    private void loadGdtAd(String appid, String unitid) {
        LogUtil.e("广点通广告 app_id={} adv_id={}", appid, unitid);
        MobclickAgent.onEvent(this, "com.dsj.ads.req", createUmengReportInfo(AdApi.PLATFORM_GDT_CODE, appid, unitid));
        // A null app id from the slot falls back to the one stored under "gdt_appid".
        GDTADManager.getInstance().initWith(this, appid == null ? SPTools.getAppSP().getString("gdt_appid") : appid);
        mSplashAD = new SplashAD(this, flSkipAd, unitid, new SplashADListener() {
            @Override
            public void onADLoaded(long l) {
                // Once an ad fills, the pending jump is cancelled so the ad is not covered by
                // navigation. The ad's own dismissal then drives the exit.
                mHandler.removeCallbacks(runnable);
                LogUtil.e("广点通广告 action={}", "请求广告填充上报");
                flSkipAd.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(LauncherActivity.this, "com.dsj.ads.resq", createUmengReportInfo(AdApi.PLATFORM_GDT_CODE, appid, unitid));
            }

            @Override
            public void onADExposure() {
                LogUtil.e("广点通广告 action={}", "广告展示成功上报");
                MobclickAgent.onEvent(LauncherActivity.this, "com.dsj.ads.show", createUmengReportInfo(AdApi.PLATFORM_GDT_CODE, appid, unitid));
            }

            @Override
            public void onADClicked() {
                LogUtil.e("广点通广告 广告点击上报");
                // A click cancels the ten-second fallback, so the user is not pulled off to
                // another page while engaging with the ad.
                mRemoveHandler.removeCallbacks(mRunnable);
                MobclickAgent.onEvent(LauncherActivity.this, "com.dsj.ads.click", createUmengReportInfo(AdApi.PLATFORM_GDT_CODE, appid, unitid));
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADDismissed() {
                LogUtil.e("广点通广告关闭");
                // Navigates now if the activity is active. If it is paused, this only arms the
                // flag and onResume completes the exit.
                next();
            }

            @Override
            public void onNoAD(AdError error) {
                if (error != null) {
                    LogUtil.e("广点通广告 加载失败：{} {}", error.getErrorCode(), error.getErrorMsg());
                }
                // Hides the skip view made visible in onADLoaded, then tries the next slot.
                flSkipAd.setVisibility(View.GONE);
                loadSdk(++count);
            }

            @Override
            public void onADPresent() {

            }
        }, 0);
        mSplashAD.fetchAndShowIn(mFlAd);
    }

    /**
     * 加载穿山甲广告
     */
    private void loadcsjAd(String appid, String unitid) {
        LogUtil.e("穿山甲广告 app_id={} adv_id={}", appid, unitid);
        MobclickAgent.onEvent(this, "com.dsj.ads.req", createUmengReportInfo(AdApi.PLATFORM_CSJ_CODE, appid, unitid));
        // A null app id falls back to the stored "csj_appid".
        UnionSdkManager.init(this, appid == null ? SPTools.getAppSP().getString("csj_appid") : appid, true);
        UnionSdkManager.getInstance().showSplashAd(this, unitid, mFlAd, new UnionSplashAdListener() {
            @Override
            public void onAdShow(View view, int type) {
                mHandler.removeCallbacks(runnable);
                LogUtil.e("穿山甲广告 action={}", "广告展示成功上报");
                MobclickAgent.onEvent(LauncherActivity.this, "com.dsj.ads.show", createUmengReportInfo(AdApi.PLATFORM_CSJ_CODE, appid, unitid));
                LogUtil.e("穿山甲广告 action={}", "请求广告成功上报");
                MobclickAgent.onEvent(LauncherActivity.this, "com.dsj.ads.resq", createUmengReportInfo(AdApi.PLATFORM_CSJ_CODE, appid, unitid));
                // Lets onResume navigate if the user leaves and returns while this ad is up.
                is_show_union_adv = true;
            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.e("穿山甲广告 action={}", "广告点击上报");
                mRemoveHandler.removeCallbacks(mRunnable);
                MobclickAgent.onEvent(LauncherActivity.this, "com.dsj.ads.click", createUmengReportInfo(AdApi.PLATFORM_CSJ_CODE, appid, unitid));
            }

            @Override
            public void onAdError(int code, String message) {
                LogUtil.e("穿山甲广告 错误码={} 错误信息={}", code, message);
                // Error, request timeout and load failure all advance to the next slot. Skip and
                // time-over navigate instead.
                loadSdk(++count);
            }

            @Override
            public void onAdSkip() {
                LogUtil.e("穿山甲广告 点击跳过");
                toNextPage();
            }

            @Override
            public void onAdTimeOver() {
                LogUtil.e("穿山甲广告 展示时间结束");
                toNextPage();
            }

            @Override
            public void onAdTimeOut() {
                LogUtil.e("穿山甲广告 请求超时");
                loadSdk(++count);
            }

            @Override
            public void onAdLoadFail() {
                LogUtil.e("穿山甲广告 加载失败");
                loadSdk(++count);
            }
        });
    }

    /**
     * 显示聚合广告
     */
    private void showJuHeAd(@NonNull String appid, @NonNull final String adId) {
        LogUtil.d("讯飞广告 app_id={},adv_id={}", appid, adId);
        MobclickAgent.onEvent(this, "com.ixvirio.ads.sdk.get", UmengConstant.reportParams(AdApi.PLATFORM_JH_CODE, adId, "100"));
        mSplashAd = new IFLYSplashAd(this, adId, new IFLYSplashListener() {
            @Override
            public void onConfirm() {
                LogUtil.e("讯飞广告 开始下载");
            }

            @Override
            public void onCancel() {
                LogUtil.e("讯飞广告 取消下载");
            }

            @Override
            public void onAdExposure() {
                LogUtil.e("讯飞广告 action={}", "广告展示成功上报");
                MobclickAgent.onEvent(LauncherActivity.this, "com.ixvirio.ads.sdk.display", UmengConstant.reportParams(AdApi.PLATFORM_JH_CODE, adId, "100"));
            }

            @Override
            public void onAdSkip() {
                LogUtil.e("讯飞广告 跳过");
                toNextPage();
            }

            @Override
            public void onAdFailed(com.iflytek.voiceads.config.AdError error) {
                // Reads the error's fields directly, so this path depends on the SDK passing a
                // non-null error.
                LogUtil.e("讯飞广告 展示失败：错误码{} 错误信息{}", error.getErrorCode(), error.getErrorDescription());
                loadSdk(++count);
            }

            @Override
            public void onAdClick() {
                LogUtil.e("讯飞广告 action={}", "广告点击上报");
                mRemoveHandler.removeCallbacks(mRunnable);
                MobclickAgent.onEvent(LauncherActivity.this, "com.ixvirio.ads.sdk.click", UmengConstant.reportParams(AdApi.PLATFORM_JH_CODE, adId, "100"));
            }

            @Override
            public void onAdLoaded() {
                LogUtil.e("讯飞广告 action={}", "请求广告成功上报");
                mHandler.removeCallbacks(runnable);
                // The ad is placed into mFlAd, every TextView inside the container is then hidden,
                // and the activity's own skip view is shown in their place.
                mSplashAd.showAd(mFlAd);
                goneJuHeTextView(mFlAd);
                flSkipAd.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(LauncherActivity.this, "com.ixvirio.ads.sdk.success", UmengConstant.reportParams(AdApi.PLATFORM_JH_CODE, adId, "100"));
            }

            @Override
            public void onAdTimeOver() {
                LogUtil.e("讯飞广告 倒计时结束");
                // Shares next() with SplashAD, so a countdown that ends while paused defers
                // navigation to onResume.
                next();
            }
        });
        // Parameters must be set before loadAd. "count_down" is 5, and debug mode is off.
        mSplashAd.setParameter("oaid", AdSdk.getOaid());
        mSplashAd.setParameter("count_down", 5);
        //设置调试模式
        mSplashAd.setParameter("debug_mode", false);
        mSplashAd.loadAd();
    }

    /**
     * 加载美数广告
     */
    private void showMsSplash(String appid, String unitid) {
        LogUtil.d("美数广告 app_id={},adv_id={}", appid, unitid);
        LogUtil.d("美数广告 action={}", "请求广告上报");
        MobclickAgent.onEvent(this, "com.ixvirio.ads.sdk.get", UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE, unitid, "100"));
        splashAdLoader = new SplashAdLoader(this, mFlAd, unitid, new SplashAdListener() {
            @Override
            public void onAdLoaded(ISplashAd splashAd) {
                LogUtil.d("美数广告 action={}", "请求广告成功上报");
                MobclickAgent.onEvent(LauncherActivity.this, "com.ixvirio.ads.sdk.success", UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE, unitid, "100"));
                mHandler.removeCallbacks(runnable);
                splashAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtil.d("美数广告 action={}", "广告点击上报");
                        mRemoveHandler.removeCallbacks(mRunnable);
                        MobclickAgent.onEvent(LauncherActivity.this, "com.ixvirio.ads.sdk.click", UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE, unitid, "100"));
                    }
                });
            }

            @Override
            public void onAdExposure() {
                LogUtil.d("美数广告 action={}", "广告展示成功上报");
                MobclickAgent.onEvent(LauncherActivity.this, "com.ixvirio.ads.sdk.display", UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE, unitid, "100"));
            }

            @Override
            public void onAdError() {
                LogUtil.d("美数广告 onAdError()");
                // Moves the next-slot load onto the UI thread, because loadSdk creates ad views
                // and touches mFlAd.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSdk(++count);
                    }
                });
            }

            @Override
            public void onAdTimeOver(ISplashAd splashAd) {
                LogUtil.d("美数广告 onAdTimeOver()");
                toNextPage();
            }

            @Override
            public void onAdSkip(ISplashAd splashAd) {
                // Only logs. Leaving this ad goes through onAdTimeOver or onAdClosed, both of
                // which call toNextPage.
                LogUtil.d("美数广告 onAdSkip()");
            }

            @Override
            public void onAdPresent(ISplashAd splashAd) {
                LogUtil.d("美数广告 onAdPresent()", splashAd.getAdView());
                for (int i = 0; i < mFlAd.getChildCount(); i++) {
                    LogUtil.d("美数广告 遍历子view结果={}", mFlAd.getChildAt(i));
                }
            }

            @Override
            public void onAdClosed() {
                LogUtil.d("美数广告 onAdClosed()");
                toNextPage();
            }

            @Override
            public void onAdTick(long l) {
                LogUtil.d("美数广告 onAdTick");

            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only logs, and does not advance to the next slot.
                LogUtil.d("美数广告平台错误：{}", adPlatformError.toString());
            }
        }, 3_000);
        // The loader is kept in `splashAdLoader` so closeActivity and onDestroy can destroy it.
        splashAdLoader.loadAd();
    }

    /**
     * 加载mobsdk的广告
     */
    private void showMobSplash(String appid, String unitid) {
    }


    /**
     * 递归隐藏广告容器内的所有TextView
     */
    private void goneJuHeTextView(View view) {
        // Walks the tree depth-first. Groups are checked before TextView, and only leaf TextViews
        // are hidden; an empty group is left as is.
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            if (vp.getChildCount() > 0) {
                for (int i = 0; i < vp.getChildCount(); i++) {
                    goneJuHeTextView(vp.getChildAt(i));
                }
            }
        } else if (view instanceof TextView) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * If `can_jump_gdt` is true (the activity has resumed since its last pause), it navigates now.
     * Otherwise it sets the flag so the next onResume navigates.
     */
    private void next() {
        if (can_jump_gdt) {
            toNextPage();
        } else {
            can_jump_gdt = true;
        }
    }

    /**
     * Builds the event attributes for the ad request, fill, show and click reports. Appid or
     * adv_id may be null when the slot lacks them, and HashMap stores that as is.
     */
    private HashMap<String, String> createUmengReportInfo(int platform, String appid, String adv_id) {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("platform", String.valueOf(platform));
        mMap.put("appid", appid);//(sdk分配appid或者spaceid)
        mMap.put("adid", adv_id);
        return mMap;
    }

    /**
     * Ten-second fallback posted by initData. It navigates through toNextPage without the
     * `hasJump` guard.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d("美数 10秒倒计时完成，跳转到首页");
            toNextPage();
        }
    };

    @Override
    public void onForeground(boolean isForeground) {

    }

    @Override
    public void onBackground() {
        // Marks that a jump may have been skipped, so the next focus gain can retry it.
        forBackground = true;
    }
}
