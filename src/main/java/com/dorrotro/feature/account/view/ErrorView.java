package com.dorrotro.feature.account.view;

import com.dorrotro.lib.http.BizException;

/**
 * A screen that shows request errors itself.
 */
public interface ErrorView {

    void error(BizException exception);

    void error(Throwable throwable);
}
