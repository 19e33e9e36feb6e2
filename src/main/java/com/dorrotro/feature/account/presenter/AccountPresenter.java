/*
 * Base presenter for account screens: it loads the single-user home ad and runs the one-tap phone
 * login chain. postMiaoyanToken uploads the token, checkOneLoginPhone checks the returned phone,
 * and then the code either logs in or sends the view to registration. View callbacks run only when
 * the view is an AccountView, so subclasses with other view types can reuse the repository calls.
 * LoginPresenter and PhonePresenter extend this class and use accountRepository directly.
 */
package com.dorrotro.feature.account.presenter;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.BasePresenter;
import com.dorrotro.common.framwork.IView;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.PhoneTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.MobLoginEntity;
import com.dorrotro.feature.account.view.AccountView;
import com.dorrotro.feature.account.view.ErrorView;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.RomUtils;

public class AccountPresenter extends BasePresenter {

    /**
     * Protected so subclasses can call the repository without going through the base presenter.
     */
    protected AccountRepository accountRepository;

    public AccountPresenter(IView view, AccountRepository accountRepository) {
        super(view, accountRepository);
        this.accountRepository = accountRepository;
    }

    public void requestHomeAds() {
        LogUtil.d("requestSingleHomeAds");
        // The loading state is shown on start and hidden on both outcomes; an error still calls
        // showAds(null), so the view can fall back to showing no ad.
        accountRepository.getSingleHomeAds(new DefaultSubscriber<AdEntity>(){

            @Override
            public void onStart() {
                super.onStart();
                if (view instanceof AccountView) {
                    ((AccountView)view).showLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (view instanceof AccountView) {
                    ((AccountView)view).hideLoading();
                    ((AccountView)view).showAds(null);
                }
            }

            @Override
            public void onNext(AdEntity adEntity) {
                super.onNext(adEntity);
                if (view instanceof AccountView) {
                    ((AccountView)view).hideLoading();
                    ((AccountView)view).showAds(adEntity);
                }
            }
        });
    }

    /**
     * Only the success path continues the chain; a failed upload is logged and the view gets no
     * callback, so any loading state is left to the view.
     */
    public void postMiaoyanToken(String token, String accessCode, String sid) {
        accountRepository.postMiaoYan(token, accessCode, sid, new DefaultSubscriber<MobLoginEntity>() {

            @Override
            public void onNext(MobLoginEntity entity) {
                super.onNext(entity);
                LogUtil.d("mob 上传给服务器成功");

                checkOneLoginPhone(entity);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.d("mob 上传给服务器失败：{}", throwable.getMessage());
            }
        });
    }
    
    private void checkOneLoginPhone(MobLoginEntity mobLoginEntity) {
        LogUtil.d("karma 调用检查手机号码checkOneLoginPhone");
        // The String result is ignored: any success counts as a registered phone and goes on to
        // login, while any error opens registration with the phone and sid.
        accountRepository.checkOneLoginPhone(mobLoginEntity.getPhone(), new DefaultSubscriber<String>() {

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LogUtil.d("karma mob 手机号码是否注册:{}", mobLoginEntity.getPhone());

                // The sid from the upload result is passed as the login token.
                login(mobLoginEntity.getSid(), mobLoginEntity.getPhone());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.d("karma mob 跳转注册页面:{}", mobLoginEntity.getPhone());
                if (view instanceof AccountView) {
                    ((AccountView)view).registerPage(mobLoginEntity.getPhone(), mobLoginEntity.getSid());
                }
            }
        });
    }
    /**
     * Builds a MOB-type login with the phone as open id plus device, ROM, carrier and push-token
     * details; a missing push token is sent as an empty string.
     */
    private void login(String token, String phone) {
        LoginEntity loginEntity = new LoginEntity();
        loginEntity.setLoginType(LoginEntity.LOGIN_TYPE_MOB);
        loginEntity.setOpenId(phone);
        loginEntity.setToken(token);
        loginEntity.setDeviceSystem(RomUtils.getRom().getRomName());
        loginEntity.setManufacturer(AppTools.getAppInfo().getBrand());
        loginEntity.setProvider(PhoneTools.getSimOperatorByMnc());
        loginEntity.setPushToken(SPTools.getAppSP().getString("app_push_token", ""));
        // Passes true here, where password login in LoginPresenter passes false.
        accountRepository.login(loginEntity, true, new DefaultSubscriber<Account>() {

            @Override
            public void onStart() {
                super.onStart();
                if (view instanceof AccountView) {
                    ((AccountView)view).showLoading();
                }
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);
                // A null account stores false, so later routing goes to the open-condition
                // station.
                boolean isSetOpenCondition = account != null ? account.isIs_set() : false;
                // Stored before AccountManager.login so the flag is already set when login
                // listeners run.
                SPTools.getAppSP().put("key_dsj_is_set_open_condition", isSetOpenCondition);

                AccountManager.login(account);

                LogUtil.d("karma mob 登录成功:{}", phone);
                if (view instanceof AccountView) {
                    ((AccountView)view).hideLoading();
                    ((AccountView)view).loginAccount(account);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.d("mob 登录失败");
                if (view instanceof AccountView) {
                    ((AccountView)view).hideLoading();
                }

                // Business errors go to an ErrorView when the view is one; anything else is posted
                // on the main thread as an ExceptionEvent.
                if (throwable instanceof BizException && view instanceof ErrorView) {
                    ((ErrorView) view).error((BizException) throwable);
                } else {
                    EventBus.postMain(ExceptionEvent.class)
                            .onHttpException(null, true, throwable);
                }
            }
        });
    }

}
