/*
 * Logs the user in with a token for the register page: loginWithToken builds a token-type
 * LoginEntity and, on success, saves the access token and passes the account to the LoginView. On
 * failure it logs the account out, and no loading view is shown at any point.
 */
package com.dorrotro.feature.account.presenter;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.PhoneTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.RomUtils;

/**
 * 注册页的相关展示逻辑
 */
public final class RegisterPresenter extends AccountPresenter {

    private final LoginView view;

    public RegisterPresenter(LoginView view, AccountRepository repository) {
        super(view, repository);
        this.view = view;
    }

    /**
     * The token fills both open id and token; device fields match the code login, but login is
     * called with false where the code login passes true.
     */
    public void loginWithToken(String token) {
        LogUtil.d("onLoginClick token:{}", "******");
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(LoginEntity.LOGIN_TYPE_TOKEN);
        entity.setOpenId(token);
        entity.setToken(token);
        entity.setDeviceSystem(RomUtils.getRom().getRomName());
        entity.setManufacturer(AppTools.getAppInfo().getBrand());
        entity.setProvider(PhoneTools.getSimOperatorByMnc());
        entity.setPushToken(SPTools.getAppSP().getString("app_push_token", ""));
        accountRepository.login(entity, false, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);
                // is_set is stored as false for a null account, and the token is saved only for a
                // non-null one, yet view.login is called in both cases.
                SPTools.getAppSP().put("key_dsj_is_set_open_condition", account != null ? account.isIs_set() : false);
                if (account != null) {
                    AccountManager.saveAccessToken(account.getAccessToken());
                }
                LogUtil.i("登录成功");
                view.login(account);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.i("登录失败");
                // Any failure, business or network, clears the login state.
                AccountManager.logout();
            }
        });
    }
}
