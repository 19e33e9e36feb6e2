package com.ixvirio.app.common.presenter;

/**
 * A presenter that follows its screen's lifecycle.
 */
public interface Presenter {

    void start();

    void stop();

    void pause();

    void resume();

    void destroy();
}
