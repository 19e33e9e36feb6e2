/*
 * Callbacks a presenter uses to move the verification-code screen to its code or invite-code page,
 * or to show a failure dialog.
 */
package com.dorrotro.feature.account.view;

import com.dorrotro.common.framwork.ILoadingView;

/**
 * 验证码页面
 */
public interface VerifyCodeView extends ILoadingView {

    void verifyCodePage(String phone, int verifyType, int smsType);

    void inviteCodePage(String phone, int verifyType);

    void showFaildDialog();
}
