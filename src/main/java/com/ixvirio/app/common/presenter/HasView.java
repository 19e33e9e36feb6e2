package com.ixvirio.app.common.presenter;

/**
 * A presenter that drives one view.
 */
public interface HasView<V> {

    void setView(V view);
}
