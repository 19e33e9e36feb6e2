package com.dorrotro.feature.account.repository;

import com.dorrotro.lib.http.BizException;

/**
 * An error of the Mob SMS platform (the SMSSDK path of the code request), told apart from the
 * app server's own errors.
 */
public class MobBizException extends BizException {

    public MobBizException(int code, String message) {
        super(code, message);
    }
}
