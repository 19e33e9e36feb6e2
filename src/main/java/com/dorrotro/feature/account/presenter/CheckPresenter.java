/*
 * Runs the two password steps of account deletion, checking the password and then deleting the
 * account with it, through the repository held by the parent presenter. Each request shows the
 * loading on start and hides it on success or on error. Success is reported only when the view
 * also implements the matching interface, SuccessView for the check and LogoffView for the
 * deletion, so one ILoadingView can serve either step.
 */
package com.dorrotro.feature.account.presenter;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.view.LogoffView;
import com.dorrotro.feature.account.view.SuccessView;
import com.dorrotro.lib.log.LogUtil;

/**
 * Description: 密码校验；校验通过后可用同一密码提交注销
 */
public class CheckPresenter extends AccountPresenter {

    /**
     * Kept as a plain ILoadingView; the success callbacks are reached below through instanceof
     * checks, so a view lacking SuccessView or LogoffView only sees the loading end.
     */
    private final ILoadingView view;

    public CheckPresenter(ILoadingView view, AccountRepository repository) {
        super(view, repository);
        this.view = view;
    }

    /**
     * Checks the password of the current account; a SuccessView is told when it matches.
     */
    public void onClick(String passwd) {
        // Only a mask is logged, never the password itself.
        LogUtil.d("checkPasswd:{}", "******");
        accountRepository.checkPasswd(passwd, new DefaultSubscriber<Void>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                view.hideLoading();
                // A view that is not a SuccessView gets no signal beyond the hidden loading.
                if (view instanceof SuccessView) {
                    ((SuccessView) view).success();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("checkPasswd error:{}", e.getMessage());
                // This callback shows nothing to the user itself; it logs the message and hides
                // the loading.
                view.hideLoading();
            }
        });
    }

    /**
     * Deletes the account, proving the identity with its password.
     */
    public void logoffByPassword(String passwd, int reasonType, String reasonContent) {
        // Only the uid and the reason type are logged; the password and the free-text reason stay
        // out of the log.
        LogUtil.d("logoffByPassword uid:{} reason:{}", AccountManager.getAccount().getUid(), reasonType);
        accountRepository.logoffByPassword(passwd, reasonType, reasonContent, new DefaultSubscriber<Void>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                view.hideLoading();
                // As in onClick, only a LogoffView is told, and the screen decides what follows
                // the deletion.
                if (view instanceof LogoffView) {
                    ((LogoffView) view).logoffSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("logoffByPassword error:{}", e.getMessage());
                view.hideLoading();
            }
        });
    }
}
