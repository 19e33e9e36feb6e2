/*
 * Wraps a subclass's download step with a checksum check and unzip, and delivers the outcome to
 * the caller's response on the main thread. download passes downloadPackage a wrapper response
 * whose onSuccess moves to a worker thread if needed to unzip, and whose results are posted to the
 * main looper. Subclasses only fetch the archive and report its local path.
 */
package com.dorrotro.lib.react.checkupdate;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.data.JsBundlePackageModel;
import com.dorrotro.lib.utils.ThreadUtils;

/**
 * 自定义下载流程
 */
public abstract class ReactNativeBundleRequest {

    private final Context context;
    /**
     * Bound to the main looper so results produced on worker threads reach the caller's response
     * on the main thread.
     */
    private final Handler handler;

    public ReactNativeBundleRequest(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 主流程：
     * 1.下载文件
     * 2.解压文件
     *
     * @param entity   实体类
     * @param response 下载回调
     */
    final void download(JsBundlePackageModel entity, ReactNativeBundleResponse response) {
        // With a null response nothing is downloaded.
        if (null != response) {
            // The wrapper is built with the same context, so its paths and unzipPackage resolve
            // under the same react-bundle folder as the caller's response.
            downloadPackage(entity, new ReactNativeBundleResponse(context) {
                @Override
                public void onSuccess(String filePath) {
                    LogUtil.d("filePath result:{}", filePath);
                    // unzip
                    runOnBackThread(() -> {
                        try {
                            // unzip 操作
                            String unzip = unzipPackage(entity, filePath);
                            LogUtil.d("unzip result:{}", unzip);

                            runOnMainThread(() -> response.onSuccess(unzip));
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            runOnMainThread(() -> response.onError(e));
                        }
                    });
                }

                @Override
                public void onError(Exception exception) {
                    runOnMainThread(() -> response.onError(exception));
                }
            });
        }
    }

    /**
     * downloadPackage
     *
     * @param entity   实体类
     * @param response 回调
     */
    protected abstract void downloadPackage(JsBundlePackageModel entity, ReactNativeBundleResponse response);

    /**
     * run on main thread
     */
    private void runOnMainThread(Runnable runnable) {
        if (null != runnable) {
            // Runs inline when already on the main thread, avoiding an extra post.
            if (ThreadUtils.isMainThread()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    /**
     * run on back thread
     */
    private void runOnBackThread(Runnable runnable) {
        if (null != runnable) {
            // Moves work to the thread pool only when called from the main thread; a worker-thread
            // callback, as in DefaultReactNativeBundleRequest, unzips on its own thread.
            if (ThreadUtils.isMainThread()) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
