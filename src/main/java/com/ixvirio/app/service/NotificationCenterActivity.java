/*
 * Trampoline activity that reads a notification station from its launching intent, routes the user
 * to that station's jump target, and finishes itself at the end of onCreate. The route depends on
 * which activities are alive. While the splash or ad screen exists, the target is posted as a
 * sticky event. When the main screen exists, it starts the target directly or shows the PIN lock
 * screen. Otherwise it relaunches the app through a launcher station that carries the target. A
 * missing station or a failed jump falls back to the launcher.
 */
package com.ixvirio.app.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.event.StationEvent;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.common.NotificationStation;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.classes.lock.LockScreenActivity;
import com.ixvirio.app.utils.IxvirioUtils;

public class NotificationCenterActivity extends BaseCompatActivity {
    protected int mBackAnimType;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBackAnimType = AnimalStation.ANIMAL_THEME_DEFAULT;
        NotificationStation notificationStation = null;
        try {
            // Intent parse errors are only logged, which leaves the station null and sends control
            // to the launcher fallback.
            notificationStation = Router.Common.getNotificationStation(getIntent());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        if (notificationStation != null) {
            from = notificationStation.getFrom();
            LogUtil.d("NotificationCenterActivity station:{} from:{}", notificationStation, notificationStation.getFrom());
            try {
                Parcelable jumpStation = notificationStation.getJumpStation();
                // A jump station that is not a BaseStation gets no fallback, so the activity just
                // finishes.
                if (jumpStation instanceof BaseStation) {
                    startJump((BaseStation) jumpStation);
                    Activity activity = AppUtils.currentActivity();
                    LogUtil.d("activity is:{}", activity);
                    // If the lock screen is on top after the jump, it is closed and shown again
                    // from this activity.
                    if (activity instanceof LockScreenActivity) {
                        activity.finish();
                        LockScreenActivity.show(NotificationCenterActivity.this);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                // Any exception from the jump or the lock-screen handling falls back to the
                // launcher.
                toLauncherActivity();
            }
        } else {
            toLauncherActivity();
        }
        finish();
    }

    private void startJump(BaseStation station) {
        Activity activity = AppUtils.currentActivity();
        LogUtil.d("startJump currentActivity :{} {}", activity, AppUtils.activityCount());

        if (AppUtils.existsActivity("com.dorrotro.feature.launcher.view.activity.LauncherActivity")
                || AppUtils.existsActivity("com.dorrotro.feature.ads.view.activity.AdActivity")) {
            //[闪屏页面]或[广告页面]仍存在,
            //记录下来,延迟跳转
            LogUtil.d("startJump 记录下来 延迟跳转 station:{}", station);
            // The sticky post keeps the station for a subscriber that registers later.
            EventBus.postSticky(StationEvent.class).onJumpStation(station);
        } else if (AppUtils.existsActivity("com.peldavio.app.view.activity.DsjMainActivity")) {
            //应用程序一直在[前台]
            LogUtil.d("startJump {}", station);
            // With a PIN lock set, the lock screen is shown and the station itself is not started
            // here.
            if (IxvirioUtils.isSetPinScreenLockPwd()) {
                LockScreenActivity.show(AppUtils.currentActivity());
            } else {
                station.start(this);
            }
        } else {
            //应用程序已经被杀死,再次激活
            LogUtil.d("startJump LauncherStation");
            // The from value comes from the notification station, so the relaunch keeps its
            // origin.
            Router.Home.createLauncherStation()
                    .setJumpStation(station)
                    .setFrom(from)
                    .setAnimal(AnimalStation.ANIMAL_NONE, AnimalStation.ANIMAL_NONE).start(this);
        }
    }

    private void toLauncherActivity() {
        Activity activity = AppUtils.currentActivity();
        // With no current activity, or with the splash or ad screen on top, nothing is started.
        if (activity == null
                || activity.getClass().getName().equals("com.dorrotro.feature.launcher.view.activity.LauncherActivity")
                || activity.getClass().getName().equals("com.dorrotro.feature.ads.view.activity.AdActivity")) {
            LogUtil.d("startJump currentActivity :{}", activity);
        } else {
            // When the main screen already exists, nothing is started either.
            if (!AppUtils.existsActivity("com.peldavio.app.view.activity.DsjMainActivity")) {
                LogUtil.d("startJump LauncherStation");
                Router.Home.createLauncherStation()
                        .setFrom(from)
                        .setAnimal(AnimalStation.ANIMAL_NONE, AnimalStation.ANIMAL_NONE).start(this);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after finishing, so closing uses mBackAnimType, which
        // onCreate sets to the default theme.
        BaseStation.overridePendingTransition(this, mBackAnimType);
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
        // Applies the same back animation when a child activity is finished by request code.
        BaseStation.overridePendingTransition(this, mBackAnimType);
    }
}
