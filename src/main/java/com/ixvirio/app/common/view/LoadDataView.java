package com.ixvirio.app.common.view;

import android.content.Context;

/**
 * A screen that loads data through a presenter: it shows progress, errors and a retry.
 */
public interface LoadDataView {

    void showLoading();

    void hideLoading();

    void showRetry();

    void hideRetry();

    void showError(String message);

    Context context();
}
