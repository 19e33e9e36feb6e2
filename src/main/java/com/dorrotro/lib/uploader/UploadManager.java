/*
 * Process-wide singleton that runs each UploadRequest on an executor. It posts the start, success,
 * error and cancel callbacks to the main thread through a Handler. The cancelled map holds an
 * entry for each id between uploadAsync and the end of that upload, and cancel sets its flag. When
 * the request ends, the worker removes the entry and reports onCancel instead of the result if the
 * flag was set. The executor and the OkHttp client are created lazily unless supplied first.
 */
package com.dorrotro.lib.uploader;

import android.os.Handler;
import android.os.Looper;

import com.dorrotro.lib.uploader.listener.UploadListener;
import com.dorrotro.lib.uploader.listener.UploadProgressListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * 上传调度：在线程池中执行 UploadRequest，在主线程回调监听。
 */
public final class UploadManager {

    private static final UploadManager INSTANCE = new UploadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Boolean> cancelled = new ConcurrentHashMap<>();
    private Executor executor;
    private OkHttpClient okHttpClient;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /**
     * A replacement takes effect for uploads whose worker asks for it later. The lazy getters fill
     * in a default only while the field is null.
     */
    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * 异步上传
     *
     * @param progressListener 可为 null；进度在上传线程回调
     * @return 请求的 id
     */
    public String uploadAsync(final UploadRequest request, final UploadListener listener,
                              final UploadProgressListener progressListener) {
        final String id = request.getId();
        // The id is registered before the task is queued, so a cancel made right after uploadAsync
        // returns is recorded.
        cancelled.put(id, false);
        executor().execute(() -> {
            post(() -> listener.onStart(id));
            try {
                UploadResponse response = request.execute(client(), progressListener);
                // remove reads the flag and clears the entry in one step, so any later cancel for
                // this id finds no key and does nothing.
                if (Boolean.TRUE.equals(cancelled.remove(id))) {
                    post(() -> listener.onCancel(id));
                } else {
                    post(() -> listener.onSuccess(id, response));
                }
            } catch (UploadException | RuntimeException e) {
                UploadException error = e instanceof UploadException ? (UploadException) e
                        : new UploadException(-1, "upload failed: " + e, e);
                if (Boolean.TRUE.equals(cancelled.remove(id))) {
                    post(() -> listener.onCancel(id));
                } else {
                    post(() -> listener.onError(id, error));
                }
            }
        });
        return id;
    }

    /**
     * 取消：进行中的上传结束时以 onCancel 回调，不再回调结果
     */
    public void cancel(String id) {
        // Unknown or finished ids are ignored. Cancelling does not stop the running request; it
        // only decides which callback is delivered once the request ends.
        if (cancelled.containsKey(id)) {
            cancelled.put(id, true);
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private synchronized Executor executor() {
        if (executor == null) {
            // The default pool has two threads, so at most two uploads run at once and the rest
            // wait in its queue.
            executor = Executors.newFixedThreadPool(2);
        }
        return executor;
    }

    private synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
