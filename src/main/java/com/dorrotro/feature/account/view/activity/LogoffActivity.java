package com.dorrotro.feature.account.view.activity;

import android.os.Bundle;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.BaseMoreFragmentActivity;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.LogoffResultEntity;
import com.dorrotro.feature.account.view.fragment.LogoffSelectReasonFragment;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ToastUtils;

/**
 * 注销账号：先向服务端校验能否注销（如仍有情侣关系则不能），再选择原因并验证身份
 * （短信验证码、密码或第三方授权）。注销完成后回到登录页。
 */
public class LogoffActivity extends BaseMoreFragmentActivity {

    private AccountRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        repository.logoffCheck(new DefaultSubscriber<LogoffResultEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                showBlockLoading();
            }

            @Override
            public void onNext(LogoffResultEntity result) {
                super.onNext(result);
                hideBlockLoading();
                Bundle args = new Bundle();
                args.putParcelable("account_logoff_check_result", result);
                nextPage(null, LogoffSelectReasonFragment.class, true, args);
            }

            @Override
            public void onError(Throwable e) {
                // The refusal (e.g. still in a couple) is shown, then the screen closes.
                LogUtil.d("logoffCheck error:{}", e.getMessage());
                hideBlockLoading();
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                finish();
            }
        });
    }

    /**
     * The pages come from the code itself: the reason page is opened after the check.
     */
    @Override
    protected BaseMoreFragment onFistFragmentCreate(Bundle bundle) {
        return null;
    }

    /**
     * A page asks for the next one only once the account is deleted. The reason and password pages
     * end the local session themselves right after asking, so this runs once they are done: it
     * ends the session if still needed (the code page does not) and opens the login page.
     */
    @Override
    protected BaseMoreFragment onNextFragmentCreate(BaseMoreFragment fragment, Bundle bundle) {
        LogUtil.d("logoff done from {}", fragment);
        AppTools.mainHandler().post(() -> {
            if (AccountManager.isLogin()) {
                AccountManager.logout();
            }
            ToastUtils.showLong(R.string.account_logoff_success_title);
            Router.Account.createAccountStation()
                    .setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN)
                    .setAction("phone")
                    .clearActivities()
                    .start(this);
            finish();
        });
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (repository != null) {
            repository.onDestroy();
        }
    }
}
