package com.dorrotro.feature.account.view;

import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.lib.http.BizException;

/**
 * Code entry page: told whether the entered SMS code was accepted.
 */
public interface CheckVerifyCodeView extends ILoadingView {

    /**
     * @param code the checked code (the phone for bind types)
     * @param sid  the verification id the server returned
     */
    void checkSuccess(String code, String sid);

    void checkError(BizException exception);

    void clearCode();
}
