package com.dorrotro.feature.account.view;

import com.dorrotro.common.framwork.ILoadingView;

/**
 * A screen told when its request succeeded.
 */
public interface SuccessView extends ILoadingView {

    void success();
}
