package com.ixvirio.app.domain.executor;

import rx.Scheduler;

/**
 * Thread on which use cases deliver their results (the main thread in the app).
 */
public interface PostExecutionThread {
    Scheduler getScheduler();
}
