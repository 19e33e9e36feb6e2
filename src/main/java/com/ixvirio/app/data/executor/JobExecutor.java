/*
 * Runs use-case work on a pool whose core and maximum size are both three, fed by an unbounded
 * queue. Threads start only when work arrives, take their names from the factory's counter, and
 * end when idle.
 */
package com.ixvirio.app.data.executor;

import androidx.annotation.NonNull;

import com.ixvirio.app.domain.executor.ThreadExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Thread pool of the use cases: three threads, more are never needed for their network and
 * database work; idle threads end after ten seconds.
 */
@Singleton
public class JobExecutor implements ThreadExecutor {
    private static final int CORE_POOL_SIZE = 3;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public JobExecutor() {
        // Equal core and maximum sizes plus an unbounded LinkedBlockingQueue mean tasks beyond
        // three wait in the queue; they are never rejected and never get extra threads.
        this.threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new JobThreadFactory());
        // Lets even the core threads end after KEEP_ALIVE_SECONDS idle, so an idle app keeps no
        // pool threads and the next task starts a new one.
        this.threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        this.threadPoolExecutor.execute(runnable);
    }

    private static class JobThreadFactory implements ThreadFactory {
        private final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // Names run android_0, android_1 and so on; the counter keeps rising as ended threads
            // are replaced, so names are not reused.
            return new Thread(runnable, "android_" + counter.getAndIncrement());
        }
    }
}
