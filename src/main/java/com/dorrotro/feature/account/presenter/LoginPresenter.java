/*
 * Password login for a LoginView. It builds a password-type LoginEntity, logs in through the
 * repository, stores the open-condition flag and the account, then hands the account to the view.
 */
package com.dorrotro.feature.account.presenter;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.PhoneTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.view.ErrorView;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.RomUtils;

public final class LoginPresenter extends AccountPresenter {

    /**
     * Typed as LoginView so the callbacks need no instanceof checks; it hides the base presenter's
     * IView field.
     */
    private final LoginView view;

    public LoginPresenter(LoginView view, AccountRepository accountRepository) {
        super(view, accountRepository);
        this.view = view;
    }

    public void onPassWorkLoginClick(String userName, String passWord) {
        LogUtil.d("onLoginClick username:{}", userName);
        LoginEntity loginEntity = new LoginEntity();
        // The password travels in the token field, the same slot the one-tap login uses for the
        // sid.
        loginEntity.setLoginType(LoginEntity.LOGIN_TYPE_PASSWD);
        loginEntity.setOpenId(userName);
        loginEntity.setToken(passWord);
        loginEntity.setDeviceSystem(RomUtils.getRom().getRomName());
        loginEntity.setManufacturer(AppTools.getAppInfo().getBrand());
        loginEntity.setProvider(PhoneTools.getSimOperatorByMnc());
        loginEntity.setPushToken(SPTools.getAppSP().getString("app_push_token", ""));
        accountRepository.login(loginEntity, false, new DefaultSubscriber<Account>(){
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);

                // Same flag handling as the one-tap login: a null account stores false.
                boolean isSetOpenCondition = account != null ? account.isIs_set() : false;
                SPTools.getAppSP().put("key_dsj_is_set_open_condition", isSetOpenCondition);

                AccountManager.login(account);
                LogUtil.i("登录成功");
                // The view receives the account before loading is hidden.
                view.login(account);
                view.hideLoading();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.hideLoading();
                // A BizException shown on an ErrorView stops there; otherwise the view's generic
                // error(Throwable) is called and the error is also posted as an ExceptionEvent.
                if (t instanceof BizException && view instanceof ErrorView) {
                    ((ErrorView) view).error((BizException) t);
                } else {
                    ((ErrorView) view).error(t);
                    EventBus.postMain(ExceptionEvent.class)
                            .onHttpException(null, true, t);
                }
            }
        });
    }
}
