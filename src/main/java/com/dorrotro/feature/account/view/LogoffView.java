package com.dorrotro.feature.account.view;

import com.dorrotro.common.framwork.ILoadingView;

/**
 * A screen of the account deletion flow.
 */
public interface LogoffView extends ILoadingView {

    void logoffSuccess();
}
