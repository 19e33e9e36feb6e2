/*
 * Builds four executors once per instance and returns the same ones from its getters, for disk
 * work, network requests, other background work and posting to the main thread. Every extra
 * instance starts its own pools and threads.
 */
package com.dorrotro.common.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's thread pools: disk reads and writes (one thread, in order), network requests,
 * other background work, and the main thread.
 */
public class AppExecutors {

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor backThread;
    private final Executor mainThread;

    public AppExecutors() {
        // One thread, so disk tasks run one at a time in the order they were submitted.
        diskIO = Executors.newSingleThreadExecutor(new NamedThreadFactory("disk-io"));
        // At most four requests run at once; further ones wait in the pool's queue.
        networkIO = Executors.newFixedThreadPool(4, new NamedThreadFactory("network-io"));
        backThread = Executors.newCachedThreadPool(new NamedThreadFactory("back-thread"));
        mainThread = new MainThreadExecutor();
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor backThread() {
        return backThread;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Queues the command on the main looper, so it runs later even when called from the
            // main thread.
            mainThreadHandler.post(command);
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // Threads are named disk-io-1, disk-io-2 and so on; each factory counts from 1.
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
