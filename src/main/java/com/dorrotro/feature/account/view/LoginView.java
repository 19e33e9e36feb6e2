package com.dorrotro.feature.account.view;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.framwork.ILoadingView;

/**
 * A screen that goes on once the server has logged the account in.
 */
public interface LoginView extends ILoadingView {

    void login(Account account);

    void showFaildDialog();
}
