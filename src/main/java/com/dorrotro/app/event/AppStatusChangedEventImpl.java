/*
 * Reacts to the app moving between foreground and background. Going to background pauses the
 * socket, XTcp and image loaders in the main process and records the time in lastBackgroundTime in
 * any process. Coming to foreground in the main process, and not from an activity result, it may
 * show the PIN lock and home mode for a logged-in user with a lover and reopen the launcher if the
 * app was away longer than the ad interval. It also refreshes the love phrase, then resumes badge
 * count, socket, XTcp and image loading. The launcher check depends on onBackground having set
 * lastBackgroundTime.
 */
package com.dorrotro.app.event;

import android.app.Activity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.BadgerUpdateEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.ads.view.activity.AdActivity;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.ProcessUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.classes.chat.SayLoveHelper;
import com.ixvirio.app.classes.chat.repository.api.BankApi;
import com.ixvirio.app.classes.chat.repository.entity.LovePhraseEntity;
import com.ixvirio.app.classes.home.mode.ModeSleepActivity;
import com.ixvirio.app.classes.home.mode.ModeWakeActivity;
import com.ixvirio.app.classes.lock.LockScreenActivity;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.model.HomeModeSettings;
import com.ixvirio.app.net.socket.SocketManager;
import com.ixvirio.app.service.MessageService;
import com.ixvirio.app.utils.IxvirioUtils;

/**
 * 程序的前后台管理
 */
@SuppressWarnings("WeakerAccess")
public class AppStatusChangedEventImpl implements Utils.OnAppStatusChangedListener {

    /**
     * Stays 0 until the first onBackground, so a foreground before that yields the full current
     * time, always past the interval.
     */
    private long lastBackgroundTime = 0;

    @Override
    public void onForeground(boolean fromActivityResult) {
        LogUtil.d("AppStatusChangedEventImpl onForeground fromActivityResult:{}", fromActivityResult);
        if (ProcessUtils.isMainProcess()) {
            Activity activity = AppUtils.currentActivity();
            // A return from an activity result skips everything, including socket and image
            // resume.
            if (!fromActivityResult) {
                boolean login = AccountManager.isLogin();
                LogUtil.d("AppStatusChangedEventImpl login:{} activity :{}", login, activity);
                LogUtil.d("AppStatusChangedEventImpl hasLover:{} ", AccountManager.getAccount().getCoupleInfo().hasLover());
                LogUtil.d("AppStatusChangedEventImpl isSetPinScreenLockPwd:{} ", IxvirioUtils.isSetPinScreenLockPwd());
                // In the launcher or when logged out, lock, ad and phrase steps are skipped, but
                // the badge, socket and image steps below still run.
                if (!(activity instanceof LauncherActivity) && login) {
                    if (AccountManager.getAccount().getCoupleInfo().hasLover()) {
                        // The lock needs a PIN and a current activity that is not an ad, lock or
                        // wake screen; home mode is loaded for any user with a lover.
                        if (IxvirioUtils.isSetPinScreenLockPwd()
                                && !(activity instanceof AdActivity)
                                && !(activity instanceof LockScreenActivity)
                                && !(activity instanceof ModeWakeActivity)) {
                            LogUtil.d("AppStatusChangedEventImpl show Lock");
                            LockScreenActivity.show(activity);
                        }
                        HomeModeSettings.getHomeMode(activity);
                    }
                    if (!(activity instanceof ModeSleepActivity)
                            && !(activity instanceof ModeWakeActivity)
                            && !(activity instanceof AdActivity)) {
                        // "show_ad_time" is in seconds, default 60, i.e. 60000 ms; returning 45 s
                        // after backgrounding (45000 is not over 60000) only logs, while 90 s
                        // shows the launcher.
                        int showAdTime = SPTools.getAppSP().getInt("show_ad_time", 60);
                        int showAdTimeMill = showAdTime * 1000;
                        //距上次切到后台的时间超过配置的时长
                        long time = System.currentTimeMillis() - lastBackgroundTime;
                        if (time > showAdTimeMill) {
                            //显示广告页
                            showLauncher(activity);
                        } else {
                            LogUtil.d("时间短 不处理");
                        }

                    }
                    // The JSON write runs on a background thread, and initPhrase is posted to the
                    // main handler only after it.
                    new BankApi().getLovePhrase()
                            .subscribe(new DefaultSubscriber<LovePhraseEntity>() {
                                @Override
                                public void onNext(LovePhraseEntity entity) {
                                    super.onNext(entity);
                                    AppTools.getAppExecutors()
                                            .backThread()
                                            .execute(() -> {
                                                SPTools.getUserSP().put("love_phrase", AppTools.getGson().toJson(entity), true);
                                                AppTools.mainHandler()
                                                        .post(() -> {
                                                            SayLoveHelper.getInstance().initPhrase();
                                                        });
                                            });
                                }
                            });
                }
                // The badge count is taken from MessageService.notificationCount.
                EventBus.postMain(BadgerUpdateEvent.class).onCountUpdate(MessageService.notificationCount);
                SocketManager.getInstance().appToForeground();
                // If the status reads 0 after appToForeground, network status 1 is pushed.
                if (SocketManager.getInstance().getConnectStatus() == 0) {
                    SocketManager.getInstance().onNetworkStatus(1);
                }
                //通知信通前台
                XTcpManager.onAppBackgroundChange(false);
                //图片加载框架恢复请求
                GlideApp.with(Utils.getApp()).resumeRequestsRecursive();
                // Fresco is resumed only once initialized; Glide is resumed unconditionally.
                if (Fresco.hasBeenInitialized()) {
                    Fresco.getImagePipeline().resume();
                }
            }
        }
    }

    @Override
    public void onBackground() {
        LogUtil.d("onBackground");
        //region 程序切换后台
        if (ProcessUtils.isMainProcess()) {
            // Runs only in the main process; the timestamp below is recorded in any process.
            SocketManager.getInstance().appToBackground();
            //通知信通后台
            XTcpManager.onAppBackgroundChange(true);
            //图片加载框架终止请求
            GlideApp.with(Utils.getApp()).pauseRequestsRecursive();
            if (Fresco.hasBeenInitialized()) {
                Fresco.getImagePipeline().pause();
            }
        }
        //记录上一次后台切换的时间戳
        lastBackgroundTime = System.currentTimeMillis();
        //endregion 程序切换后台
    }

    private void showLauncher(Activity activity) {
        LogUtil.d("activity {}", activity);
        //是否登录
        if (!AccountManager.isLogin()) {
            return;
        }
        LogUtil.d("广告 判断 activity {}", activity);
        if ((activity instanceof LauncherActivity)
                || (activity instanceof AdActivity)) {
            return;
        }

        // Opens the launcher station with no enter or exit animation.
        Router.Home.createLauncherStation()
                .setAnimal(AnimalStation.ANIMAL_NONE, AnimalStation.ANIMAL_NONE)
                .start(activity);
    }
}
