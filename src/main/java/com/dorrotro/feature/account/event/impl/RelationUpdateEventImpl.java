/*
 * Handles relation invites and relation changes for the logged-in user. An invite is shown in a
 * dialog that cannot be cancelled, but only when a live foreground activity other than the
 * launcher exists. Otherwise the invite is held in a field and saved as JSON in user preferences,
 * so the constructor can restore it after a restart. onActivityResumed shows the held invite again
 * while hasLover() is false. Accepting, refusing or logging in clears the pending invite.
 * onRelationChanged clears page and notification state, then routes by a flag that the login
 * presenters store.
 */
package com.dorrotro.feature.account.event.impl;

import android.app.Activity;
import android.app.Dialog;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.account.AccountLoginEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.event.RelationUpdateEvent;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.InviteUserEntity;
import com.dorrotro.feature.account.view.widget.InviteDialog;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkManager;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

public class RelationUpdateEventImpl implements RelationUpdateEvent, AccountLoginEvent {

    private AccountApi accountApi;
    private InviteDialog inviteDialog;
    /**
     * One preference slot, so a newer pending invite overwrites an older one.
     */
    private final String KEY_HISTORY = "single_history_invite_user_entity";

    /**
     * Pending invite still waiting for an answer, or null when there is none.
     */
    private InviteUserEntity inviteUserEntity = null;

    public RelationUpdateEventImpl() {
        // The cached invite is restored only when logged in and hasLover() is false; in every other
        // case the cached entry is removed.
        if (AccountManager.isLogin() && !AccountManager.getAccount().getCoupleInfo().hasLover()) {
            String cache = SPTools.getUserSP().getString(KEY_HISTORY, "");
            if (!StringUtils.isEmpty(cache)) {
                inviteUserEntity = AppTools.getGson().fromJson(cache, InviteUserEntity.class);
            }
        } else {
            SPTools.getUserSP().remove(KEY_HISTORY);
        }
        accountApi = new AccountApi();
    }

    @Override
    public void onShowInvite(final InviteUserEntity inviteUserEntity) {
        LogUtil.d("onShowInvite inviteUserEntity:{}", inviteUserEntity);
        final Activity activity = AppUtils.currentActivity();
        LogUtil.d("activity:{}", activity);
        // Keep the invite for later when the dialog cannot be shown now
        if (activity == null || activity.isFinishing()
                || !AppUtils.isAppForeground()
                || "com.dorrotro.feature.launcher.view.activity.LauncherActivity".equals(activity.getClass().getName())) {
            LogUtil.d("save inviteUserEntity:{}", inviteUserEntity);
            // The field drives re-showing on resume, and the preference copy is what the
            // constructor restores in a new process.
            this.inviteUserEntity = inviteUserEntity;
            SPTools.getUserSP().put(KEY_HISTORY, AppTools.getGson().toJson(inviteUserEntity));
            return;
        }
        // Keeps at most one invite dialog; each resume dismisses and rebuilds it while the invite
        // is still pending.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
        inviteDialog = new InviteDialog(activity);
        // With no cancel or outside-touch dismissal, the dialog closes only through accept or
        // refuse.
        inviteDialog.setCancelable(false);
        inviteDialog.setCanceledOnTouchOutside(false);
        inviteDialog.setAvatar(inviteUserEntity.getAvatar());
        inviteDialog.setNickname(inviteUserEntity.getNickname());
        inviteDialog.setClickListener(new InviteDialog.OnClickListener() {

            @Override
            public void onAccept(Dialog dialog) {
                // inviteUserEntity here is the method parameter, which is why the field is cleared
                // through RelationUpdateEventImpl.this; the pending state is dropped at once,
                // without waiting for the network result.
                acceptInvite(inviteUserEntity.getUid());
                dialog.dismiss();
                RelationUpdateEventImpl.this.inviteUserEntity = null;
                SPTools.getUserSP().remove(KEY_HISTORY);
            }

            @Override
            public void onRefuse(Dialog dialog) {
                refuseInvite(inviteUserEntity.getUid());
                dialog.dismiss();
                RelationUpdateEventImpl.this.inviteUserEntity = null;
                SPTools.getUserSP().remove(KEY_HISTORY);

            }
        });
        inviteDialog.show();
    }

    @Override
    public void onRelationChanged() {

        LogUtil.d("清除所有用户数据");
        // Clears the saved main-page index and every notification, so nothing from the old
        // relation carries over.
        SPTools.getAppSP().remove("main_page_index");
        PushSdkManager.getInstance().clearNotification(Utils.getApp());
        NotificationTools.cannelAll();
        if (AppUtils.isAppForeground()) {
            final Activity activity = AppUtils.currentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Flag written by the login presenters from Account.isIs_set(); it decides which
            // station opens next.
            boolean isSetOpenCondition = SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition",
                    false);
            if(isSetOpenCondition) {
                Router.Peldavio.createDsjMainStation().start(activity);
            } else {
                Router.Peldavio.createDsjOpenConditionStation().start(activity);
            }
        } else {
            // In the background there is no screen to route to, so the whole activity stack is
            // finished.
            AppUtils.finishAllActivities();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.d("onActivityResumed inviteUserEntity:{}", inviteUserEntity);
        // Re-shows the invite on every resume until it is answered or the user already has a
        // lover.
        if (inviteUserEntity != null && !AccountManager.getAccount().getCoupleInfo().hasLover()) {
            onShowInvite(inviteUserEntity);
        }
    }

    private void acceptInvite(int uid) {
        // On success the returned account replaces the stored one, and the main station restarts
        // with the back stack cleared; with no current activity, all activities are finished
        // instead and the account is not updated.
        accountApi.inviteAccept(uid)
                .subscribe(new DefaultSubscriber<Account>() {
                    @Override
                    public void onNext(Account account) {
                        super.onNext(account);
                        final Activity activity = AppUtils.currentActivity();
                        if (activity != null) {
                            AccountManager.update(account);
                            Router.Peldavio.createDsjMainStation().clearActivities().start(activity);
                        } else {
                            AppUtils.finishAllActivities();
                        }
                    }
                });
    }

    private void refuseInvite(int uid) {
        // A successful rejection clears the saved invite again, the same as the dialog's refuse
        // handler.
        accountApi.inviteReject(uid)
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    public void onNext(Void result) {
                        super.onNext(result);
                        LogUtil.d("inviteReject result :", result);

                        SPTools.getUserSP().remove(KEY_HISTORY);
                        RelationUpdateEventImpl.this.inviteUserEntity = null;
                    }
                });
    }

    @Override
    public void onLogin() {
        // A fresh login starts with no pending invite.
        inviteUserEntity = null;
        SPTools.getUserSP().remove(KEY_HISTORY);
    }
}
