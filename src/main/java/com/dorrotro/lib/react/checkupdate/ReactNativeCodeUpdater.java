/*
 * Keeps a JS bundle up to date. checkUpdate asks the data source for the newest package. When that
 * package is newer, or no bundle exists locally, it is downloaded through a request object. The
 * unpacked bundle's version and path are recorded in the store, and each listener is told on the
 * main thread. An atomic flag allows only one check at a time, and every outcome clears it before
 * notifying. The store also holds a next-check time, which lets a check be skipped while a bundle
 * is on disk.
 */
package com.dorrotro.lib.react.checkupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.ReactCodeUpdateListener;
import com.dorrotro.lib.react.data.JsBundlePackageModel;
import com.dorrotro.lib.react.data.ReactCodeVersionModel;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * JSBundle 热更新：向服务端检查版本，有新包（或本地没有包）时下载、校验、解压，
 * 记录新包的 index.android.bundle 路径，并通知监听者（主线程）
 */
public class ReactNativeCodeUpdater {

    private final Context context;
    private final CheckUpdateDataSource dataSource;
    private final ReactCodeUpdateStore store;
    /**
     * Copy-on-write, so listeners can register or unregister from inside a callback while a
     * notification is iterating.
     */
    private final List<ReactCodeUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean checking = new AtomicBoolean(false);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ReactNativeBundleRequest reactNativeBundleRequest;

    public ReactNativeCodeUpdater(Context context, CheckUpdateDataSource dataSource) {
        // Only the application context is kept, so the updater holds no reference to an activity
        // passed in.
        this.context = context.getApplicationContext();
        this.dataSource = dataSource;
        this.store = new ReactCodeUpdateStore();
    }

    /**
     * 自定义下载流程，为空时使用默认的 HttpURLConnection 下载
     */
    public void setReactNativeBundleRequest(ReactNativeBundleRequest reactNativeBundleRequest) {
        this.reactNativeBundleRequest = reactNativeBundleRequest;
    }

    public void registerListener(ReactCodeUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(ReactCodeUpdateListener listener) {
        listeners.remove(listener);
    }

    public String getJSBundleFilePath() {
        return store.getJSBundleFilePath();
    }

    public void clearData() {
        store.clearData();
    }

    /**
     * 本地有包且未到检查间隔时不检查；同一时间只有一次检查
     */
    public void checkUpdate() {
        // The stored time is in seconds, so the millisecond clock is divided by 1000. A missing
        // bundle always forces a check, whatever the time.
        if (FileUtils.isFileExists(getJSBundleFilePath())
                && TimeUtils.getNowMills() / 1000 < store.getNeedUpdateTs()) {
            LogUtil.d("checkUpdate skip, next check after {}", store.getNeedUpdateTs());
            return;
        }
        if (!checking.compareAndSet(false, true)) {
            LogUtil.d("checkUpdate is running");
            return;
        }
        // The local version code is read before the request, so the answer is compared with the
        // state that was sent.
        int localVerCode = store.getBundleVerCode();
        dataSource.checkJsBundle(store.getBundleVer(), localVerCode, new CheckUpdateDataSource.ResultCallback() {
            @Override
            public void onSuccess(ReactCodeVersionModel entity) {
                store.saveIntervalTs(entity.getInterval());
                JsBundlePackageModel fat = entity.getFat();
                boolean hasBundle = FileUtils.isFileExists(getJSBundleFilePath());
                LogUtil.d("checkUpdate local:{} remote:{}", localVerCode, fat);
                // With a local code of 5: a remote code of 6 downloads; a remote code of 5 with
                // the bundle present reports the existing path; no remote package and no bundle
                // reports an error. The flag stays set until the download finishes.
                if (fat != null && (fat.getBundleVerCode() > localVerCode || !hasBundle)) {
                    download(fat);
                } else {
                    checking.set(false);
                    if (hasBundle) {
                        notifySuccess(getJSBundleFilePath());
                    } else {
                        notifyError(new FileNotFoundException("no js bundle"));
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                checking.set(false);
                notifyError(e);
            }
        });
    }

    private void download(JsBundlePackageModel fat) {
        // When no request is set, a default one is created for each download.
        ReactNativeBundleRequest request = reactNativeBundleRequest != null
                ? reactNativeBundleRequest : new DefaultReactNativeBundleRequest(context);
        request.download(fat, new ReactNativeBundleResponse(context) {
            @Override
            public void onSuccess(String filePath) {
                checking.set(false);
                // The response gives the unpacked directory. Only when the default bundle file
                // exists inside it is the new version saved, which makes getJSBundleFilePath point
                // to that file.
                File bundle = new File(filePath, ReactCodeUpdateConstants.DEFAULT_JS_BUNDLE_NAME);
                if (FileUtils.isFileExists(bundle)) {
                    store.save(fat.getBundleVer(), fat.getBundleVerCode(), bundle.getAbsolutePath());
                    notifySuccess(bundle.getAbsolutePath());
                } else {
                    notifyError(new FileNotFoundException(bundle.getAbsolutePath()));
                }
            }

            @Override
            public void onError(Exception exception) {
                checking.set(false);
                notifyError(exception);
            }
        });
    }

    private void notifySuccess(String path) {
        LogUtil.d("js bundle ready:{}", path);
        handler.post(() -> {
            for (ReactCodeUpdateListener listener : listeners) {
                listener.onSuccess(path);
            }
        });
    }

    private void notifyError(Throwable e) {
        LogUtil.e("js bundle update failed:{}", e == null ? null : e.getMessage());
        // Listeners always receive a non-null error.
        Throwable error = e != null ? e : new Exception("js bundle update failed");
        handler.post(() -> {
            for (ReactCodeUpdateListener listener : listeners) {
                listener.onError(error);
            }
        });
    }
}
