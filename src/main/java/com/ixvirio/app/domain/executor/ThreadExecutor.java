package com.ixvirio.app.domain.executor;

import java.util.concurrent.Executor;

/**
 * Executor on which use cases do their work, off the main thread.
 */
public interface ThreadExecutor extends Executor {
}
