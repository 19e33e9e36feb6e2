package com.dorrotro.common.framwork;

/**
 * A screen that shows a loading state while its presenter's request runs.
 */
public interface ILoadingView extends IView {

    void showLoading();

    void hideLoading();
}
