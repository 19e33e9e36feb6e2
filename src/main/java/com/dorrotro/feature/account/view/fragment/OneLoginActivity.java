/*
 * Runs the one-tap login flow. onCreate registers this activity with EventBus and calls login().
 * When SecVerify reports that one-tap verification is unsupported, login() falls back to the
 * phone-number page with fade animations and clearActivities. The overridden callbacks then route
 * onward: a finished login goes to one of two Peldavio stations chosen by a saved preference, and
 * a new number goes to the register-submit page. The phone, password and third-party callbacks
 * each open the matching account page. The EventBus registration made in onCreate is undone in
 * onDestroy.
 */
package com.dorrotro.feature.account.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mob.secverify.SecVerify;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.event.OneLoginEvent;
import com.dorrotro.feature.account.presenter.AccountPresenter;
import com.dorrotro.feature.account.view.AccountView;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;

public class OneLoginActivity extends BaseCompatActivity implements AccountView, OneLoginEvent {

    private AccountPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before login() starts the flow, so events posted during it can reach this
        // activity.
        EventBus.register(this);

        login();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and names the adapter by its full class name as a string, so
        // renaming or moving OneLoginAdapter must be mirrored here.
        SecVerify.setAdapterFullName("com.dorrotro.feature.account.view.adapter.OneLoginAdapter");
    }


    public void login() {

        LogUtil.d("robin 一键登录页面");

        // With auto-finish off, the authorization page stays open until finishOAuthPage() is
        // called, as loginAccount and registerPage do.
        SecVerify.autoFinishOAuthPage(false);

        if (!SecVerify.isVerifySupport()) {

            // Fallback path, which passes the launcher's class name as the from value.
            Router.Account.createAccountStation()
                    .setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN)
                    .setAction("phone")
                    .setFrom("com.dorrotro.feature.launcher.view.activity.LauncherActivity")
                    .setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_FADE)
                    .clearActivities()
                    .start(this);

        }
    }

    @Override
    public void loginAccount(Account data) {
        SecVerify.finishOAuthPage();


        // Defaults to false when the key was never written, so a first login goes to the
        // open-condition station.
        boolean isSetCondition = SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false);

        if (isSetCondition) {
            Router.Peldavio.createDsjMainStation().start(OneLoginActivity.this);
        } else {
            Router.Peldavio.createDsjOpenConditionStation().start(OneLoginActivity.this);
        }


    }

    @Override
    public void registerPage(String phone, String accessToken) {
        LogUtil.d("robin 调用注册页面");
        SecVerify.finishOAuthPage();

        Bundle args = new Bundle();
        args.putString("phone", phone);
        // The access token travels under the key "sig", not under its own name.
        args.putString("sig", accessToken);

        Router.Account.createAccountStation()
                .setAction("submit_register")
                .setVerifyType(AccountConstant.VERIFY_TYPE_REGISTER)
                .setArgs(args)
                .start(OneLoginActivity.this);
    }

    @Override
    public void showAds(AdEntity adEntity) {

    }

    @Override
    public void showLoading() {
        showBlockLoading("请稍后");
    }

    @Override
    public void hideLoading() {
        hideBlockLoading();
    }

    @Override
    public void phoneLogin() {

        Bundle args = new Bundle();
        // phone_status selects the mode PhoneFragment shows; REGISTER_LOGIN gives its plain
        // phone-number title with tips visible.
        args.putInt("phone_status", AccountConstant.REGISTER_LOGIN_PHONE_STATUS);

        Router.Account.createAccountStation()
                .setAction("phone")
                .setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN)
                .setArgs(args)
                .setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_FADE)
                .start(this);
        //    启动手机号登录页面
    }


    //启动密码登录
    @Override
    public void pwdLogin() {
        Router.Account.createAccountStation()
                .setAction("login")
                .setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_FADE)
                .start(this);
    }

    /**
     * Writes BIND_PHONE_STATUS into the caller's own bundle, which PhoneFragment reads to show the
     * bind-phone title with tips hidden.
     */
    @Override
    public void registerThird(Bundle args) {
//       启动第三方登录验证手机页面

        args.putInt("phone_status", AccountConstant.BIND_PHONE_STATUS);

        Router.Account.createAccountStation()
                .setAction("phone")
                .setVerifyType(AccountConstant.VERIFY_TYPE_BIND_THIRD)
                .setArgs(args)
                .setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_FADE)
                .start(this);
    }
}
