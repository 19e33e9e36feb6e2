/*
 * Runs one dispatch call on the Android main thread or on a shared background pool, logging any
 * runtime exception with the subscriber before rethrowing it.
 */
package com.dorrotro.lib.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.dorrotro.lib.log.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分发调用的线程切换。主线程调用：已在主线程时立即执行，否则投递到主线程；
 * 后台调用：交给 EventBus 的后台线程池。
 */
public final class Util {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts threads as needed, so background calls run concurrently with no
     * ordering between them; daemon threads do not keep the process alive.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "EventBus");
        thread.setDaemon(true);
        return thread;
    });

    private Util() {
    }

    /**
     * @param event            收到调用的订阅者（出错时用于日志）
     * @param isPostMainThread true 在主线程执行，false 在后台线程执行
     * @param runnable         对订阅者的一次调用
     */
    public static void post(IEvent event, boolean isPostMainThread, Runnable runnable) {
        Runnable guarded = () -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                LogUtil.e(e, "EventBus dispatch to {} failed", event);
                throw e;
            }
        };
        if (isPostMainThread) {
            // On the main thread the call runs inline, so it finishes and any exception reaches
            // the poster before post returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                guarded.run();
            } else {
                MAIN_HANDLER.post(guarded);
            }
        } else {
            BACKGROUND.execute(guarded);
        }
    }
}
