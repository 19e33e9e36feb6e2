/*
 * Handles password work: a change that needs the old password, a reset that uses the results of
 * phone verification, and a request for a reset email. Each call goes to AccountRepository with a
 * subscriber that shows loading on start and hides it when done. Success is reported only when the
 * view is a SuccessView, and failures only log and hide loading.
 */
package com.dorrotro.feature.account.presenter;

import android.os.Bundle;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.view.SuccessView;
import com.dorrotro.lib.log.LogUtil;

/**
 * Description: 重置密码
 */
public class ResetPresenter extends AccountPresenter {
    private final ILoadingView view;

    public ResetPresenter(ILoadingView view, AccountRepository repository) {
        super(view, repository);
        this.view = view;
    }

    /**
     * Sends the old and new passwords; on success, success() runs before loading is hidden.
     */
    public void onClick(String passwd, String newPasswd) {
        LogUtil.d("oldPasswd:{}", "******");
        LogUtil.d("newPasswd:{}", "******");
        accountRepository.updatePassword(passwd, newPasswd, new DefaultSubscriber<Void>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("updatePassword error:{}", e.getMessage());
                view.hideLoading();
            }

            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                if (view instanceof SuccessView) {
                    ((SuccessView) view).success();
                }
                view.hideLoading();
            }
        });
    }

    /**
     * Resets using phone, verity_code and sig from args. A null args becomes an empty Bundle, so
     * all three go out as null instead of throwing.
     */
    public void onClick(Bundle args, String newPasswd) {
        LogUtil.d("newPasswd:{}", "******");
        if (args == null) {
            args = new Bundle();
        }
        String phone = args.getString("phone");
        String vCode = args.getString("verity_code");
        String sig = args.getString("sig");
        accountRepository.resetPasswork(phone, newPasswd, vCode, sig, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("getVerifyCode error:{}", e.getMessage());
                view.hideLoading();
            }

            // The returned account refreshes the stored one if someone is logged in; otherwise it
            // logs them in, so a reset from the logged-out flow ends signed in.
            @Override
            public void onNext(Account account) {
                super.onNext(account);
                if (AccountManager.isLogin()) {
                    AccountManager.update(account);
                } else {
                    AccountManager.login(account);
                }
                if (view instanceof SuccessView) {
                    ((SuccessView) view).success();
                }
                view.hideLoading();
            }
        });
    }

    /**
     * Asks the server to email the given address; on success it tells a SuccessView, and on
     * failure it logs the message.
     */
    public void sendEmail(String email) {
        accountRepository.sendEmail(email, new DefaultSubscriber<Void>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                view.hideLoading();

                if (view instanceof SuccessView) {
                    ((SuccessView) view).success();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("sendEmail error:{}", e.getMessage());
                view.hideLoading();
            }
        });
    }
}
