/*
 * Turns network and auth failures into UI on whichever activity is in front. HTTP errors become
 * tip dialogs, unless the request's subscriber opts out or was tagged by a different activity.
 * Auth failures always clear notifications and the forum user cache first. After that, screens
 * such as launcher, lock, ad and notification screens are skipped. Otherwise the code either shows
 * a non-cancelable dialog whose confirm logs out, or logs out directly, depending on the message,
 * login state and couple info. The authFailDialog field is shared across calls, so only one such
 * dialog shows at a time.
 */
package com.ixvirio.app.presentation.proxy.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.lzx.starrysky.StarrySky;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkManager;
import com.dorrotro.lib.push.activity.NotifyParseActivity;
import com.dorrotro.lib.ui.floatwindow.FloatingView;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.lock.LockScreenActivity;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.application.proxy.listener.ApplicationActionProxyListener;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.domain.interactor.CustomSubscriber;
import com.ixvirio.app.domain.net.http.ErrorMsg;
import com.ixvirio.app.domain.net.http.HttpError;
import com.ixvirio.app.service.NotificationCenterActivity;

public class ApplicationActionProxyImpl implements ApplicationActionProxyListener {
    private final BaseApplication mApplication;
    /**
     * Last auth-fail dialog created; only its isShowing state is consulted, to avoid stacking a
     * second one.
     */
    private ConfirmDialog authFailDialog;

    public ApplicationActionProxyImpl(BaseApplication application) {
        mApplication = application;
    }

    @Override
    public void onErrorResult(HttpError e) {
        Activity activity = AppUtils.currentActivity();
        CustomSubscriber subscriber = null;
        Object tag = null;
        // Only a CustomSubscriber supplies a tag and the showCustomDialog flag. For any other
        // subscriber both stay null, which allows the dialog.
        if (e != null && e.getSubscriber() != null && e.getSubscriber() instanceof CustomSubscriber) {
            subscriber = (CustomSubscriber) e.getSubscriber();
            tag = subscriber.getTag();
            LogUtil.d("subscriber {}", subscriber);
        }

        if (activity != null && !activity.isFinishing() && e != null) {
            // A dialog appears when the subscriber is absent or opts in, and the tag is absent or
            // is exactly the current activity. For example, a request tagged by an activity that
            // is no longer in front shows nothing.
            if ((subscriber == null || subscriber.showCustomDialog()) && (tag == null || (tag instanceof BaseActivity && tag == activity))) {
                // Code 0 shows the generic network_error text. Any other code dispatches on type:
                // 1 shows an error, 2 an ok tip, 3 a confirm with title, and any other type shows
                // nothing.
                if (e.getCode() != 0) {
                    if (e.getType() == 1) {
                        TipDialogTools.showError(activity, e.getMessage());
                    } else if (e.getType() == 2) {
                        TipDialogTools.showOk(activity, e.getMessage());
                    } else if (e.getType() == 3) {
                        TipDialogTools.showConfirm(activity, e.getTitle(), e.getMessage());
                    }
                } else {
                    TipDialogTools.showError(activity, R.string.network_error);
                }
            }

            if (e != null) {
                LogUtil.d("onErrorResult {}", e.getStatusCode());
            }
        }
    }

    @Override
    public void onAuthFail(ErrorMsg errorMsg) {
        //1.清除所有通知
        clearAllNotification(mApplication);

        //2.清除 朋友圈缓存
        mApplication.getComponent().forumUserRepository().evictAll();

        // This early return happens after the notification and cache cleanup, so cleanup runs even
        // on these screens. The launcher and ad activities are matched by class name string.
        Activity activity = AppUtils.currentActivity();
        if (activity == null || activity instanceof NotifyParseActivity
                || activity instanceof NotificationCenterActivity
                || activity.getClass().getName().equals("com.dorrotro.feature.launcher.view.activity.LauncherActivity")
                || activity instanceof LockScreenActivity
                || activity.getClass().getName().equals("com.dorrotro.feature.ads.view.activity.AdActivity")
                ) {
            return;
        }

        //处理重要错误
        LogUtil.d(true, "Auth Fail errorMsg = {} isSingle ={} activity={}",
                errorMsg,
                !AccountManager.getAccount().getCoupleInfo().hasLover(),
                activity);

        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return;
        }

        //若errorMsg是空，弹出鉴权失败弹窗，并停止音乐播放、隐藏悬浮窗
        if (errorMsg == null || StringUtils.isEmpty(errorMsg.getMessage())) {
            // The return keeps the login and couple checks below from running for a blank message.
            showCoupleAuthFailDialog(activity, mApplication.getString(R.string.auth_failed));
            StarrySky.with().stopMusic();
            FloatingView.get().hide();
            return;
        }

        //若没有情侣信息，redis错误时退出登录
        //若有情侣信息，非redis错误时弹窗退出登录
        if (AccountManager.isLogin()) {
            // Worked cases: single and code 13 logs out and opens the account screen; single with
            // any other code does nothing; with a lover and code 13 does nothing; with a lover and
            // any other code shows the dialog with the server's message.
            if (!AccountManager.getAccount().getCoupleInfo().hasLover()) {
                if (errorMsg.getCode() == 13) {
                    AccountManager.logout();
                    Router.Account.createAccountStation().clearActivities().start(activity);
                }
            } else {
                if (errorMsg.getCode() != 13) {
                    showCoupleAuthFailDialog(activity, errorMsg.getMessage());
                }
            }
        }
    }

    private void showCoupleAuthFailDialog(Activity activity, String errorMsg) {
        LogUtil.d("showCoupleAuthFailDialog activity:{}", activity);
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated failures while it is up are dropped.
        if (authFailDialog == null) {
            showAuthFailDialog(activity, errorMsg);
        } else {
            if (!authFailDialog.isShowing()) {
                showAuthFailDialog(activity, errorMsg);
            }
        }
    }

    private void showAuthFailDialog(Activity activity, String errorMsg) {
        LogUtil.d("showAuthFailDialog");
        if (activity != null && !activity.isFinishing()) {
            // A fresh dialog is built each time, tied to this activity and not cancelable. Confirm
            // finishes all activities and then logs out; cancel only dismisses.
            authFailDialog = new ConfirmDialog(activity);
            authFailDialog.setOwnerActivity(activity);
            authFailDialog.setMessage(errorMsg);
            authFailDialog.setCancelable(false);
            authFailDialog.setConfirmText(R.string.confirm);
            authFailDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    AppUtils.finishAllActivities();
                    AccountManager.logout();
                }
            });

            // isFinishing was already checked above. On API 17+ the destroyed state is checked too
            // before showing.
            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isDestroyed()) {
                    authFailDialog.show();
                }
            } else {
                if (!activity.isFinishing()) {
                    authFailDialog.show();
                }
            }
        }
    }

    private void clearAllNotification(Context context) {
        // Both notification sources are cleared: the push SDK's and the app's own.
        PushSdkManager.getInstance().clearNotification(context);
        NotificationTools.cannelAll();
    }
}
