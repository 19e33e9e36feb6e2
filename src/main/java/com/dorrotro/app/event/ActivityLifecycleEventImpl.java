/*
 * Handles lifecycle callbacks for every activity, plus ActivityEvent's view-created and new-intent
 * hooks. On create it refreshes the love phrase for the chat screen, arms isNeedLock when the
 * launcher starts, and routes volume keys to the notification stream. The first resume starts the
 * message service and posts onFirstPageCreate. Every resume feeds Umeng and, when logged in
 * outside the launcher, posts relation and bank checks. isNeedLock links onActivityCreated to
 * onNewIntent, where the main activity may show the PIN lock; the top bar background follows
 * couple state and the current skin.
 */
package com.dorrotro.app.event;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import com.peldavio.app.view.activity.DsjMainActivity;
import com.dorrotro.app.R;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.event.ActivityEvent;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.event.LoveBankEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.event.RelationUpdateEvent;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.SayLoveHelper;
import com.ixvirio.app.classes.chat.repository.api.BankApi;
import com.ixvirio.app.classes.chat.repository.entity.LovePhraseEntity;
import com.ixvirio.app.classes.lock.LockScreenActivity;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.service.MessageService;
import com.ixvirio.app.utils.IxvirioUtils;

/**
 * 对 Activity 的生命周期做统一处理
 */
@SuppressWarnings("WeakerAccess")
public class ActivityLifecycleEventImpl implements
        Application.ActivityLifecycleCallbacks,
        ActivityEvent {

    /**
     * 首页是否是第一次显示
     */
    private boolean isFirstPageFirstShow = true;
    /**
     * Set true when a LauncherActivity is created and cleared in onNewIntent when a lock check
     * runs; it matters only for a notifyId of 0.
     */
    private boolean isNeedLock = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.d("ActivityLifecycleEventImpl onActivityCreated：{}", activity);
        if (activity instanceof ChatActivity) {
            // For the chat screen the phrase is stored as JSON under "love_phrase" in user prefs
            // first, then initPhrase runs; only onNext is overridden, the rest is left to
            // DefaultSubscriber.
            new BankApi().getLovePhrase()
                    .subscribe(new DefaultSubscriber<LovePhraseEntity>() {
                        @Override
                        public void onNext(LovePhraseEntity entity) {
                            super.onNext(entity);
                            SPTools.getUserSP().put("love_phrase", AppTools.getGson().toJson(entity), true);
                            SayLoveHelper.getInstance().initPhrase();
                        }
                    });
        } else if (activity instanceof LauncherActivity) {
            isNeedLock = true;
        } else {
            // Other activities only log the PIN lock state.
            LogUtil.d("ActivityLifecycleEventImpl ：else {}", IxvirioUtils.isSetPinScreenLockPwd());
        }
        //region 音量控制
        setVolumeMode(activity);
        //endregion 音量控制
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.d("ActivityLifecycleEventImpl onActivityStarted：{}", activity);
    }


    @Override
    public void onActivityResumed(Activity activity) {
        //首页上传设备信息
        if (isFirstPageFirstShow) {
            // Cleared on the first resume of any activity, not a particular page, so this block
            // runs once per instance of this class.
            isFirstPageFirstShow = false;
            // Service start and device update (passed false here, true at login) need a login;
            // onFirstPageCreate is posted either way.
            if (AccountManager.isLogin()) {
                //启动消息服务
                AppTools.startService(MessageService.class);
                //更新设备信息
                new HttpHelper(activity).updateDeviceInfo(false);
            }
            //程序第一次创建调用使用
            EventBus.postMain(ApplicationEvent.class).onFirstPageCreate(activity);
        }
        //友盟页面信息统计
        MobclickAgent.onResume(activity);
        // Tests the imported launcher activity. The relation and bank requests run on every other resume
        // while logged in.
        if (!(activity instanceof LauncherActivity) && AccountManager.isLogin()) {
            //验证关系是否正确
            EventBus.postMain(RelationUpdateEvent.class).onActivityResumed(activity);
            //请求银行中的内容
            EventBus.postMain(LoveBankEvent.class).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.d("ActivityLifecycleEventImpl onActivityPaused:{} ", activity);
        // Pairs with MobclickAgent.onResume for Umeng page statistics.
        MobclickAgent.onPause(activity);
    }


    /**
     * 设置音量modes
     */
    private void setVolumeMode(Activity activity) {
        // Applied to every created activity, so volume keys adjust notification volume.
        activity.setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
    }

    /**
     * This and the stopped and destroyed callbacks are left empty.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Runs once the decor view exists, so the top bar can be found.
     */
    @Override
    public void onActivityViewCreated(Activity activity, View decorView) {
        //初始化顶部颜色
        initTopBarTheme(activity, decorView);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.d("ActivityLifecycleEventImpl onNewIntent activity = {}", activity);
        if (activity instanceof DsjMainActivity && intent != null) {
            // A missing extra yields 0.
            int notifyId = intent.getIntExtra("notifyId", 0);
            LogUtil.d("ActivityLifecycleEventImpl onNewIntent notifyId = {}", notifyId);
            // && binds tighter than ||, so this reads 1000, or 1007, or (0 and isNeedLock);
            // notifyId 0 after a launcher start checks the lock, notifyId 0 without it does
            // nothing.
            if (1000 == notifyId || 1007 == notifyId || notifyId == 0 && isNeedLock) {
                LogUtil.d("ActivityLifecycleEventImpl onNewIntent IxvirioUtils.isSetPinScreenLockPwd() = {} {}", IxvirioUtils.isSetPinScreenLockPwd(), activity);
                // Cleared before the PIN check, so a launcher-armed lock is checked once even when
                // no PIN is set.
                isNeedLock = false;
                if (IxvirioUtils.isSetPinScreenLockPwd()) {
                    LockScreenActivity.showWithAnim(activity);
                }
            }
        }
    }

    private void initTopBarTheme(final Activity activity, View decorView) {
        //头部设置皮肤
        if (activity instanceof BaseCompatActivity) {
            // Looks in the decor view first, then falls back to the activity's own view lookup.
            View foundView = decorView.findViewById(R.id.tl_topbar);
            if (foundView == null) {
                foundView = activity.findViewById(R.id.tl_topbar);
            }
            // A missing view or one that is not a TopBarLayout is left unchanged.
            if (foundView instanceof TopBarLayout) {
                // Without a lover the default drawable is used whatever the skin; with a lover it
                // is used only for the default skin, otherwise the skin's bg_title_bar color.
                if (!AccountManager.getAccount().getCoupleInfo().hasLover()) {
                    foundView.setBackgroundResource(R.drawable.xea_top_bar_bg);
                } else {
                    if (SkinManager.getInstance().isDefaultSkin()) {
                        foundView.setBackgroundResource(R.drawable.xea_top_bar_bg);
                    } else {
                        foundView.setBackgroundColor(SkinManager.getInstance().getSkinCompatResources().getColor(R.color.bg_title_bar));
                    }
                }
            }
        }
    }

}
