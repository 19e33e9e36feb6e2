/*
 * Fetches the signed-in user's profile and acts on it. A forbidden account gets a blocking dialog;
 * otherwise the stored account is updated and one event is posted on the main thread. getProfile
 * only starts the request, and all the work happens in the subscriber's onNext. The relation event
 * is posted when the lover state differs between the stored and fetched accounts, and the VIP
 * event when it is the same.
 */
package com.ixvirio.app.classes.common;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.VipEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.feature.account.event.RelationUpdateEvent;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.presentation.million.view.dialog.ForbidDialog;

public class RelationController {

    private AccountApi accountApi;

    private Context mContext;

    public RelationController(Context context) {
        this.mContext = context;
        accountApi = new AccountApi();
    }

    public void getProfile() {

        accountApi.getProfile()
                .subscribe(new DefaultSubscriber<Account>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(final Account account) {
                        super.onNext(account);

                        // A null profile is ignored: nothing is updated and no event is posted.
                        if (account != null) {
                            // status 1: account is forbidden
                            if (account.getAccountStatus() == 1) {
                                // A forbidden account only gets the dialog; the stored account is
                                // not updated.
                                showForbid();
                            } else {
                                // The stored account is read before AccountManager.update runs,
                                // since the comparison below needs the lover state from before the
                                // update.
                                final Account mAccount = AccountManager.getAccount();
                                if (mAccount.getCoupleInfo().hasLover()) {
                                    // Example: the stored account has a lover and the fetched one
                                    // has none, so the relation ended and RelationUpdateEvent
                                    // fires. If both have a lover, only the VIP event fires.
                                    if (!account.getCoupleInfo().hasLover()) {
                                        // In every branch the account is updated before the event
                                        // is posted.
                                        AccountManager.update(account);
                                        EventBus.postMain(RelationUpdateEvent.class).onRelationChanged();
                                    } else {
                                        AccountManager.update(account);
                                        EventBus.postMain(VipEvent.class).onCoupleVipSurfingChanged();
                                    }
                                } else {
                                    if (account.getCoupleInfo().hasLover()) {
                                        AccountManager.update(account);
                                        EventBus.postMain(RelationUpdateEvent.class).onRelationChanged();
                                    } else {
                                        AccountManager.update(account);
                                        EventBus.postMain(VipEvent.class).onCoupleVipSurfingChanged();
                                    }

                                }
                            }

                        }

                    }
                });

    }

    private void showForbid() {


        ForbidDialog forbidDialog = new ForbidDialog(mContext);

        // The popup cannot be closed with the back key or by touching outside it, so neither
        // gesture dismisses it.
        new XPopup.Builder(mContext)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(forbidDialog)
                .show();

    }

}
