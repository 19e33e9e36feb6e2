/*
 * Submits the registration form: register merges the verification data carried in args with the
 * fields from this page into a RegisterEntity, and realRegister sends it. On success it logs the
 * new account in and passes it to the SubmitView.
 */
package com.dorrotro.feature.account.presenter;

import android.os.Bundle;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.RegisterEntity;
import com.dorrotro.feature.account.view.SubmitView;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

/**
 * Description: 提交注册信息
 */
public class SubmitPresenter extends AccountPresenter {
    /**
     * Typed as SubmitView, so loading and login are called directly with no instanceof checks.
     */
    private SubmitView view;

    public SubmitPresenter(SubmitView view, AccountRepository repository) {
        super(view, repository);
        this.view = view;
    }

    /**
     * After the args step, sets nickname, password, sex and avatar path as given, with no checks
     * in this method, and sends the entity on.
     */
    public void register(Bundle args, String avatarPath, String nikename, int sex, String passwd, String inviteCode) {
        LogUtil.d("args:{} avatarPath:{} nikename:{} sex:{} passwd:{}", args, avatarPath, nikename, sex, "******");
        RegisterEntity entity = new RegisterEntity();
        // A null args leaves phone and codes unset on the entity. The entity's verify code comes
        // from "sig" and its invite code from "CODE", unless one is typed on this form.
        if (args != null) {
            entity.setPhone(args.getString("phone", ""));
            entity.setVerifyCode(args.getString("sig", ""));
            entity.setCode(args.getString("CODE", ""));
        }
        if (!StringUtils.isEmpty(inviteCode)) {
            entity.setCode(inviteCode);
        }
        entity.setNickname(nikename);
        entity.setPassword(passwd);
        entity.setSex(sex);
        entity.setAvatar(avatarPath);

        LogUtil.d("register entity:{}", entity);
        realRegister(entity);
    }

    private void realRegister(RegisterEntity entity) {
        accountRepository.register(entity, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            // Stores is_set (false for a null account) and logs the account in before view.login
            // runs; loading is hidden last.
            @Override
            public void onNext(Account account) {
                super.onNext(account);
                SPTools.getAppSP().put("key_dsj_is_set_open_condition", account != null ? account.isIs_set() : false);
                AccountManager.login(account);
                view.login(account);
                view.hideLoading();
            }

            // A failure only hides loading; no error is shown from here.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });
    }
}
