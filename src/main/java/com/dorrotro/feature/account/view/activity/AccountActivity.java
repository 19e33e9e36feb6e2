/*
 * Hosts the account flow as a sequence of fragments inside BaseMoreFragmentActivity, starting from
 * the page named by the AccountStation action in the launch intent. Each time a fragment is done,
 * onNextFragmentCreate picks the next one from the current fragment's type and, after phone
 * verification, from the "verity_type" bundle value. A null result means the activity has
 * navigated away, finished, or has nothing more to show. Leaving the flow goes through goHomePage,
 * which starts one of two home stations based on a stored flag and then finishes. onNewIntent
 * returns a logged-out user to the phone page, and backPage finishes the activity when a
 * logged-out user backs out of the only page.
 */
package com.dorrotro.feature.account.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.BaseMoreFragmentActivity;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.account.AccountStation;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.AccountPresenter;
import com.dorrotro.feature.account.view.AccountView;
import com.dorrotro.feature.account.view.fragment.InviteCodeFragment;
import com.dorrotro.feature.account.view.fragment.LoginFragment;
import com.dorrotro.feature.account.view.fragment.PhoneFragment;
import com.dorrotro.feature.account.view.fragment.PhoneVerifyFragment;
import com.dorrotro.feature.account.view.fragment.RegisterFragment;
import com.dorrotro.feature.account.view.fragment.SubmitFragment;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;

/**
 * 账户相关页面
 *
 */
public class AccountActivity extends BaseMoreFragmentActivity implements AccountView {

    private AccountPresenter presenter;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d("acct AccountActivity onNewIntent:{}", intent);
        // The route is read from getIntent(), which onNewIntent does not replace, and the passed
        // intent is only checked for null. The reset runs only when that route came from this
        // activity and no account is logged in.
        if (intent != null && AccountActivity.class.getName().equals(Router.Account.getAccountStation(getIntent()).getFrom()) && !AccountManager.isLogin()) {
            if (!fragmentList.isEmpty()) {
                final Fragment first = fragmentList.get(0);
                // If the first page is already a PhoneFragment nothing happens; otherwise the
                // two-argument backPage is asked to go back from it to PhoneFragment.
                if (!(first instanceof PhoneFragment)) {
                    backPage((BaseMoreFragment) first, PhoneFragment.class);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("acct AccountActivity onResume");
    }

    @Override
    protected BaseMoreFragment onFistFragmentCreate(Bundle bundle) {
        final AccountStation accountStation = Router.Account.getAccountStation(getIntent());
        Bundle args = null;
        // Station args are reused only when they are a Bundle. Any other Parcelable, or null,
        // gives a fresh Bundle, so the two keys below are always in the first fragment's
        // arguments.
        if (accountStation.getArgs() instanceof Bundle) {
            args = (Bundle) accountStation.getArgs();
        }
        if (args == null) {
            args = new Bundle();
        }
        args.putString("from", accountStation.getFrom());
        args.putInt("verity_type", accountStation.getVerifyType());

        final BaseMoreFragment fragment;
        // The action picks the first page: "login", "phone", "verify" and "submit_register" map to
        // their fragments, and a null or unknown action falls back to PhoneFragment.
        if ("login".equals(accountStation.getAction())) {
            fragment = new LoginFragment();
        } else if ("phone".equals(accountStation.getAction())) {
            fragment = new PhoneFragment();
        } else if ("verify".equals(accountStation.getAction())) {
            fragment = new PhoneVerifyFragment();
        } else if ("submit_register".equals(accountStation.getAction())) {
            LogUtil.d("acct 初始化注册页面信息:{}", args);
            // A submit page opened directly is marked as not a new user.
            args.putBoolean("is_new_user", false);
            fragment = new SubmitFragment();
        } else {
            fragment = new PhoneFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseMoreFragment onNextFragmentCreate(BaseMoreFragment fragment, Bundle bundle) {
        LogUtil.d("onNextFragmentCreate {}", fragment);

        // A null bundle becomes empty, so in the PhoneVerifyFragment branch the type falls back to
        // VERIFY_TYPE_LOGIN and the user goes home.
        if (bundle == null) {
            bundle = new Bundle();
        }
        final BaseMoreFragment nextFragment;
        if (fragment instanceof RegisterFragment) {
            nextFragment = new LoginFragment();
        } else if (fragment instanceof LoginFragment) {
            goHomePage();
            nextFragment = null;
        } else if (fragment instanceof PhoneFragment) {
            LogUtil.d("acct 下一步进入验证码页面：{}", bundle);
            nextFragment = new PhoneVerifyFragment();
        } else if (fragment instanceof PhoneVerifyFragment) {
            // Example: a bundle with VERIFY_TYPE_REGISTER leads to SubmitFragment, and
            // VERIFY_TYPE_BIND sets RESULT_OK and finishes. An unlisted value returns null without
            // finishing.
            final int verityType = bundle.getInt("verity_type", AccountConstant.VERIFY_TYPE_LOGIN);
            if (AccountConstant.VERIFY_TYPE_LOGIN == verityType) {
                goHomePage();
                nextFragment = null;
            } else if (AccountConstant.VERIFY_TYPE_REGISTER == verityType) {
                LogUtil.d("acct 下一步注册页面信息:{}", bundle);
                nextFragment = new SubmitFragment();
            } else if (AccountConstant.VERIFY_TYPE_BIND == verityType) {
                setResult(RESULT_OK);
                finish();
                nextFragment = null;
            } else if (AccountConstant.VERIFY_TYPE_LOGOUT == verityType) {
                finish();
                nextFragment = null;
            } else if (AccountConstant.VERIFY_TYPE_BIND_THIRD == verityType) {
                goHomePage();
                nextFragment = null;
            } else if (AccountConstant.VERIFY_TYPE_RELEASE == verityType) {
                goHomePage();
                nextFragment = null;
            } else if (AccountConstant.VERIFY_TYPE_CHANGE == verityType) {
                finish();
                nextFragment = null;
            } else if (AccountConstant.VERIFY_TYPE_FIND_PASSWD == verityType) {
                // from is set to ResetPasswdActivity's own class name; there this hides the back
                // button and ignores the back key. resetPasswd false shows only the single
                // new-password field, and the verify bundle is passed on as args for the reset
                // request.
                Router.Account.createResetPasswdStation()
                        .setResetPasswd(false)
                        .setArgs(bundle)
                        .setFrom(ResetPasswdActivity.class.getName())
                        .start(AccountActivity.this);
                finish();
                nextFragment = null;
            } else {
                nextFragment = null;
            }
        } else if (fragment instanceof SubmitFragment) {
            goHomePage();
            nextFragment = null;
        } else if (fragment instanceof InviteCodeFragment) {
            nextFragment = new InviteCodeFragment();
        } else {
            // Any fragment type not listed above closes the activity.
            nextFragment = null;
            finish();
        }
        return nextFragment;
    }

    @Override
    protected void backPage(BaseMoreFragment fragment) {
        // When a logged-out user backs out of the only page, the activity finishes unless that
        // page is a RegisterFragment, which uses the base handling. An empty list also uses the
        // base handling. Example: one LoginFragment with no login leads to finish().
        if (fragmentList.size() <= 1 && !AccountManager.isLogin()) { //进来的第一个页面
            if (fragmentList.size() == 1 && !(fragment instanceof RegisterFragment)) {
                finish();
            } else {
                super.backPage(fragment);
            }
        } else {
            super.backPage(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();

        // The upgrade check is posted once, when the window is first shown.
        EventBus.postMain(ApplicationEvent.class).onVersionUpgradeCheck(this);
    }

    @Override
    public void loginAccount(Account account) {
    }

    @Override
    public void registerPage(String title, String singleAdUrl) {
    }

    public void goHomePage() {
        //根据是否已设置开启条件，跳转至不同页面
		boolean isSetOpenCondition = SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false);
		// The flag comes from the app SharedPreferences key "key_dsj_is_set_open_condition" with
		// default false, so an unset flag opens the open-condition station instead of the main
		// one.
		if (isSetOpenCondition) {
			Router.Peldavio.createDsjMainStation().start(this);
		} else {
			Router.Peldavio.createDsjOpenConditionStation().start(this);
		}
        // finish() runs after the start call, so this activity closes once the home page has been
        // launched.
        finish();
    }

    private void goSingleHomePage(@Nullable AdEntity adEntity) {
        //根据是否已设置开启条件，跳转至不同页面
        boolean isSetOpenCondition = SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false);
        if (isSetOpenCondition) {
            Router.Peldavio.createDsjMainStation().start(this);
        } else {
            Router.Peldavio.createDsjOpenConditionStation().start(this);
        }
        finish();
    }

    @Override
    public void showAds(@Nullable AdEntity adEntity) {
        // If the entity, its material or its image list is missing, or the list is empty, the
        // plain home path is taken with no preload.
        if (adEntity == null || adEntity.getMaterial() == null || adEntity.getMaterial().getImageList() == null || adEntity.getMaterial().getImageList().isEmpty()) {
            goSingleHomePage(null);
        } else { //广告版本
            // Navigation and finish() happen first. A preload failure, including a first image
            // that is not a ResourceEntity, is only logged.
            goSingleHomePage(adEntity);
            try {
                final String adImageUrl = adEntity.getMaterial().getImageList().get(0).getUrl();
                // The application context is used because this activity has already called
                // finish() inside goSingleHomePage.
                GlideApp.with(Utils.getApp())
                        .load(adImageUrl)
                        .preloadOptions()
                        .preload();
            } catch (Exception e) {
                LogUtil.e("单身首页广告图片加载失败 e:{}", e.getMessage());
            }
        }
    }

    @Override
    public void showLoading() {
        showBlockLoading();
    }

    @Override
    public void hideLoading() {
        hideBlockLoading();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, with their request code, to onInstallApk; other
        // result codes are dropped.
        if (RESULT_OK == resultCode) {
            EventBus.postMain(ApplicationEvent.class).onInstallApk(requestCode);
        }
    }
}
