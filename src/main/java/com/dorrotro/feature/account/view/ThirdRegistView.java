package com.dorrotro.feature.account.view;

import android.os.Bundle;

import com.dorrotro.common.framwork.ILoadingView;

/**
 * Opens phone binding for a third-party login the server does not know yet.
 */
public interface ThirdRegistView extends ILoadingView {

    /**
     * @param args the third-party auth data under the AccountConstant.THIRD_* keys
     */
    void register(Bundle args);
}
