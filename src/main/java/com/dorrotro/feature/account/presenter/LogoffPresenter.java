/*
 * Deletes an account whose identity is proven by a fresh third-party authorization. Two repository
 * requests run in sequence: the open id and access token from the authorization feed the logoff
 * call, which is started from inside the first subscriber's onNext. The loading shown at the start
 * stays up across both requests and is hidden by whichever callback ends the chain.
 */
package com.dorrotro.feature.account.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.ThirdAuthData;
import com.dorrotro.feature.account.view.LogoffView;
import com.dorrotro.lib.log.LogUtil;

/**
 * Description: 注销账号；无手机号也无密码的第三方账号，先重新授权再提交注销
 */
public class LogoffPresenter extends AccountPresenter {

    /**
     * Typed as LogoffView, so logoffSuccess is called directly, with no instanceof check.
     */
    private final LogoffView view;

    public LogoffPresenter(LogoffView view, AccountRepository repository) {
        super(view, repository);
        this.view = view;
    }

    /**
     * Authorizes again on the platform the account was registered with (2 WeChat, 3 QQ, 4 Weibo,
     * 5 Xiaomi), then deletes the account with that platform's open id and token. A failed or
     * cancelled authorization only hides the loading.
     */
    public void logoffByThird(final int thirdType, final int reasonType, final String reasonContent) {
        LogUtil.d("logoffByThird thirdType:{} reasonType:{}", thirdType, reasonType);
        // The same thirdType selects the platform for both the authorization and the logoff
        // request.
        accountRepository.loginWithThirdPlatform(thirdType, new DefaultSubscriber<ThirdAuthData>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(ThirdAuthData authData) {
                super.onNext(authData);
                // The inner subscriber does not override onStart, so the loading is not shown a
                // second time, and it is not hidden between the two requests.
                accountRepository.logoffByThird(thirdType, authData.getOpenId(), authData.getAccessToken(), reasonType, reasonContent, new DefaultSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        view.hideLoading();
                        view.logoffSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.d("logoffByThird error:{}", e.getMessage());
                        view.hideLoading();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("third auth error:{}", e.getMessage());
                // An authorization failure ends the same way as a logoff failure, logged and with
                // the loading hidden; only the log text tells them apart.
                view.hideLoading();
            }
        });
    }
}
