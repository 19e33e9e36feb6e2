/*
 * Gives use cases the Android main-thread scheduler as their PostExecutionThread;
 * ApplicationModule binds that interface to this class, and the component keeps one instance.
 */
package com.ixvirio.app.common.executor;

import com.ixvirio.app.domain.executor.PostExecutionThread;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Use cases deliver their results on the main thread.
 */
@Singleton
public class UIThread implements PostExecutionThread {

    @Inject
    public UIThread() {
    }

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
