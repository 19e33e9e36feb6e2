/*
 * Signs a user in through a third-party platform in two chained stages. First the repository's
 * local source authorizes with the chosen platform; its auth data plus device details then fill a
 * LoginEntity that is sent for a remote login. On success the account goes to AccountManager, the
 * login method is saved as preference flags, and a LoginView receives the account. If the server
 * says the third-party account is unregistered, the auth data goes to a ThirdRegistView as a
 * Bundle instead. Loading is shown when authorization starts and hidden when either stage fails or
 * the login succeeds.
 */
package com.dorrotro.feature.account.presenter;

import android.os.Bundle;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.PhoneTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.ThirdAuthData;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.ThirdRegistView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.Utils;

public final class ThirdPlatformLoginPresenter extends AccountPresenter {

    /**
     * Kept as the base ILoadingView type so the callbacks can test with instanceof whether this
     * same object is also a LoginView or a ThirdRegistView and call only the matching method.
     */
    private ILoadingView view;

    public ThirdPlatformLoginPresenter(ILoadingView view, AccountRepository accountRepository) {
        super(view, accountRepository);
        this.view = view;
    }

    /**
     * The platform string is compared with localized string resources both when building the
     * entity and when saving flags, so it must equal one of those texts exactly to count as QQ,
     * WeChat, Weibo or Xiaomi.
     */
    public void onThirdPlatformLoginClick(final String platform) {
        LogUtil.d("onThirdPlatformLoginClick platform:{}", platform);

        accountRepository.loginWithThirdPlatform(platform, new DefaultSubscriber<ThirdAuthData>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown here; the first stage's success does not hide it, so it stays visible
                // through the nested login call.
                view.showLoading();
            }

            @Override
            public void onNext(ThirdAuthData authData) {
                super.onNext(authData);
                LoginEntity entity = new LoginEntity();
                // Any platform text that matches none of the four resources falls through to
                // LOGIN_TYPE_PASSWD, so the entity still carries the third-party openId and token
                // but is typed as a password login.
                if (Utils.getApp().getString(R.string.account_login_qq).equals(platform)) {
                    entity.setLoginType(LoginEntity.LOGIN_TYPE_QQ);
                } else if (Utils.getApp().getString(R.string.account_login_wechat).equals(platform)) {
                    entity.setLoginType(LoginEntity.LOGIN_TYPE_WECHAT);
                } else if (Utils.getApp().getString(R.string.account_login_weibo).equals(platform)) {
                    entity.setLoginType(LoginEntity.LOGIN_TYPE_WEIBO);
                } else if (Utils.getApp().getString(R.string.account_login_xiaomi).equals(platform)) {
                    entity.setLoginType(LoginEntity.LOGIN_TYPE_XIAOMI);
                } else {
                    entity.setLoginType(LoginEntity.LOGIN_TYPE_PASSWD);
                }
                entity.setOpenId(authData.getOpenId());
                entity.setToken(authData.getAccessToken());
                entity.setDeviceSystem(RomUtils.getRom().getRomName());
                entity.setManufacturer(AppTools.getAppInfo().getBrand());
                entity.setProvider(PhoneTools.getSimOperatorByMnc());
                // Falls back to an empty string when no push token has been stored yet.
                entity.setPushToken(SPTools.getAppSP().getString("app_push_token", ""));
                entity.setThirdName(authData.getUserName());
                // Runs inside the first stage's onNext, so the remote login starts only after
                // authorization has produced data; savePwd is false because no password is
                // involved.
                accountRepository.login(entity, false, new DefaultSubscriber<Account>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(Account account) {
                        super.onNext(account);
                        // When account is null the flag is stored as false rather than read from
                        // the account.
                        SPTools.getAppSP().put("key_dsj_is_set_open_condition", account != null ? account.isIs_set() : false);
                        AccountManager.login(account);
                        LogUtil.d("karma 登录类型：{}", account != null ? account.getThirdType() : null);
                        // The same platform test as in the entity mapping decides which of the
                        // five flags becomes true. The other four are written false each time, so
                        // a flag left by an earlier login method cannot stay set; an unmatched
                        // platform marks pwd_login.
                        if (Utils.getApp().getString(R.string.account_login_qq).equals(platform)) {
                            SPTools.getAppSP().put("qq_login", true);
                            SPTools.getAppSP().put("wechat_login", false);
                            SPTools.getAppSP().put("pwd_login", false);
                            SPTools.getAppSP().put("weibo_login", false);
                            SPTools.getAppSP().put("xiaomi_login", false);
                        } else if (Utils.getApp().getString(R.string.account_login_wechat).equals(platform)) {
                            SPTools.getAppSP().put("wechat_login", true);
                            SPTools.getAppSP().put("pwd_login", false);
                            SPTools.getAppSP().put("qq_login", false);
                            SPTools.getAppSP().put("weibo_login", false);
                            SPTools.getAppSP().put("xiaomi_login", false);
                        } else if (Utils.getApp().getString(R.string.account_login_weibo).equals(platform)) {
                            SPTools.getAppSP().put("weibo_login", true);
                            SPTools.getAppSP().put("wechat_login", false);
                            SPTools.getAppSP().put("qq_login", false);
                            SPTools.getAppSP().put("pwd_login", false);
                            SPTools.getAppSP().put("xiaomi_login", false);
                        } else if (Utils.getApp().getString(R.string.account_login_xiaomi).equals(platform)) {
                            SPTools.getAppSP().put("xiaomi_login", true);
                            SPTools.getAppSP().put("wechat_login", false);
                            SPTools.getAppSP().put("qq_login", false);
                            SPTools.getAppSP().put("weibo_login", false);
                            SPTools.getAppSP().put("pwd_login", false);
                        } else {
                            SPTools.getAppSP().put("pwd_login", true);
                            SPTools.getAppSP().put("wechat_login", false);
                            SPTools.getAppSP().put("qq_login", false);
                            SPTools.getAppSP().put("weibo_login", false);
                            SPTools.getAppSP().put("xiaomi_login", false);
                        }
                        LogUtil.d("登录成功");
                        // Only a LoginView receives the account; other views just get the loading
                        // indicator hidden.
                        if (view instanceof LoginView) {
                            ((LoginView) view).login(account);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Hidden before the error is classified, so every failure path of the
                        // login stage ends the loading state.
                        view.hideLoading();
                        if (e instanceof BizException) {
                            BizException bizException = (BizException) e;
                            // The four "unregistered" codes for QQ, Sina, WeChat and Xiaomi lead
                            // to registration. Any other business code, and any non-BizException
                            // error, is posted to ExceptionEvent on the main thread.
                            switch (bizException.getErrorBean().getCode()) {
                                case ErrorCodeConstant.ERROR_CODE_QQ_UNREGIST:
                                case ErrorCodeConstant.ERROR_CODE_SINA_UNREGIST:
                                case ErrorCodeConstant.ERROR_CODE_WX_UNREGIST:
                                case ErrorCodeConstant.ERROR_CODE_XIAOMI_UNREGIST:
                                    // The Bundle hands the already authorized identity to the
                                    // registration flow, with third_type taken from the login type
                                    // chosen earlier and verity_type set to bind-third. If the
                                    // view is not a ThirdRegistView, nothing happens beyond hiding
                                    // the loading indicator.
                                    if (view instanceof ThirdRegistView) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("third_type", entity.getLoginType());
                                        bundle.putString("third_open_id", authData.getOpenId());
                                        bundle.putString("third_token", authData.getAccessToken());
                                        bundle.putString("third_nickname", authData.getUserName());
                                        bundle.putString("union_id", authData.getUnionId());
                                        bundle.putInt("gender", authData.getGender());
                                        bundle.putString("avater", authData.getAvatar());
                                        bundle.putInt("verity_type", AccountConstant.VERIFY_TYPE_BIND_THIRD);
                                        ((ThirdRegistView) view).register(bundle);
                                    }
                                    break;
                                default:
                                    // 其他错误统一交给异常驱动
                                    EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                                    break;
                            }
                        } else {
                            // 其他错误统一交给异常驱动
                            EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // A failure during authorization only hides the loading indicator; unlike the
                // login stage, it posts no ExceptionEvent.
                super.onError(e);
                view.hideLoading();
            }
        });
    }
}
