/*
 * Downloads HTTP resources into files through one shared instance. download works out the target
 * file and a tag, registers the OkHttp Call under that tag, and runs the transfer on a worker
 * pool. The transfer streams into a ".tmp" file, which is renamed onto the target once complete,
 * and every listener callback is posted to the main thread. Each finished download records url to
 * path in a CacheDiskUtils store, where getCacheFilePath looks it up. The store, client and pool
 * come from the setters or are created lazily on first use, so setters must be called before the
 * first download for their values to be the ones used.
 */
package com.dorrotro.lib.downloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorrotro.lib.downloader.listener.DownloadListener;
import com.dorrotro.lib.downloader.listener.DownloadProgressListener;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.CacheDiskUtils;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP 下载到文件。任务在线程池中执行，回调在主线程。下载成功的文件按地址记入缓存
 * （{@link #setCacheDiskUtils}），可用 {@link #getCacheFilePath(String)} 找回。
 */
public final class DownloaderManager {

    /**
     * Created eagerly at class load, so every caller gets this one instance.
     */
    private static final DownloaderManager INSTANCE = new DownloaderManager();
    /**
     * Cache entries are keyed "download_file_" + url and hold the absolute path of the file.
     */
    private static final String CACHE_KEY_PREFIX = "download_file_";

    /**
     * Bound to the main looper, so callbacks run on the main thread in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each tag to its live Call. It is concurrent because worker threads remove entries while
     * other threads read them. An entry exists from just before the task is queued until the task
     * succeeds or fails.
     */
    private final Map<String, Call> tasks = new ConcurrentHashMap<>();
    private CacheDiskUtils cacheDiskUtils;
    private OkHttpClient okHttpClient;
    private Executor executor;

    private DownloaderManager() {
    }

    public static DownloaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记录已下载文件、存放无输出目录的下载
     */
    public void setCacheDiskUtils(CacheDiskUtils cacheDiskUtils) {
        this.cacheDiskUtils = cacheDiskUtils;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * 该地址已下载的文件路径，没有时为 ""
     */
    public String getCacheFilePath(String url) {
        // Also gives "" when the recorded file has since been deleted, even though its cache entry
        // stays.
        String path = cache().getString(CACHE_KEY_PREFIX + url, "");
        if (!StringUtils.isEmpty(path) && new File(path).isFile()) {
            return path;
        }
        return "";
    }

    public boolean hasCacheFile(String url) {
        return !StringUtils.isEmpty(getCacheFilePath(url));
    }

    /**
     * 该标记的下载是否还在进行
     */
    public boolean hasTask(String tag) {
        // The null check matters because ConcurrentHashMap rejects null keys with
        // NullPointerException.
        return tag != null && tasks.containsKey(tag);
    }

    /**
     * Same as the three-argument form, without progress callbacks.
     */
    public String download(DownloadRequest request, DownloadListener listener) {
        return download(request, listener, null);
    }

    /**
     * 开始下载
     *
     * @param progressListener 可为 null
     * @return 任务标记，用于 hasTask / cancel
     */
    public String download(final DownloadRequest request, final DownloadListener listener,
                           final DownloadProgressListener progressListener) {
        final String url = request.getUrl();
        // The tag depends on the resolved file, so the same url saved to two places gives two
        // tags. Starting the same url and path twice gives one tag, and the map keeps only the
        // later Call.
        final File target = targetFile(request);
        final String tag = Md5Utils.encrypt(url + "|" + target.getAbsolutePath());
        final Call call;
        try {
            // OkHttp rejects a malformed URL with IllegalArgumentException. In that case only
            // onError is posted: onStart never fires and the returned tag is never registered, so
            // hasTask reports false.
            call = client().newCall(new Request.Builder().url(url).get().build());
        } catch (IllegalArgumentException e) {
            post(() -> listener.onError(url, e));
            return tag;
        }
        // Registered before queuing, so cancel works even while the task waits for a pool thread.
        // A cancelled Call then makes execute throw IOException.
        tasks.put(tag, call);
        executor().execute(() -> {
            // Posted from the worker thread, so when every pool thread is busy, onStart waits
            // until this task gets one.
            post(() -> listener.onStart(url));
            try {
                fetch(call, url, target, progressListener);
                // Recorded before onSuccess is posted. The key is the url alone, so a later
                // download of the same url to another place replaces the entry.
                cache().put(CACHE_KEY_PREFIX + url, target.getAbsolutePath());
                tasks.remove(tag);
                post(() -> listener.onSuccess(url, target));
            } catch (IOException e) {
                tasks.remove(tag);
                // Cancellation and network failure both surface as IOException, and isCanceled
                // tells them apart.
                if (call.isCanceled()) {
                    post(() -> listener.onCancel(url));
                } else {
                    LogUtil.e("download {} failed: {}", url, e.getMessage());
                    post(() -> listener.onError(url, e));
                }
            }
        });
        return tag;
    }

    /**
     * 取消下载，回调 onCancel
     */
    public void cancel(String tag) {
        // Unknown or finished tags do nothing, so onCancel follows only a task that was still
        // registered.
        Call call = tag == null ? null : tasks.get(tag);
        if (call != null) {
            call.cancel();
        }
    }

    private void fetch(Call call, String url, File target, DownloadProgressListener progressListener) throws IOException {
        // Writing into a sibling ".tmp" file keeps partial data from ever appearing under the
        // target name.
        File temp = new File(target.getAbsolutePath() + ".tmp");
        if (!FileUtils.createOrExistsDir(target.getParentFile())) {
            throw new IOException("cannot create " + target.getParent());
        }
        // Try-with-resources closes the response, releasing the connection on every path.
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            // A non-2xx response or a missing body becomes an IOException, which the catch below
            // handles like a read error.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // contentLength is -1 when unknown; progress then stays 0, and a listener gets at most
            // one onProgress call.
            long total = body.contentLength();
            long current = 0;
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    // With a total of 20,000 and full 8,192-byte reads, the percents go 40, 81,
                    // 100. current * 100 uses long arithmetic, so large files do not overflow.
                    int progress = total > 0 ? (int) (current * 100 / total) : 0;
                    // Posts only when the whole percent changes, so a known-size download sends at
                    // most one main-thread message per percent value.
                    if (progressListener != null && progress != lastProgress) {
                        lastProgress = progress;
                        // current keeps changing, so the lambda gets a final copy of it.
                        final long done = current;
                        post(() -> progressListener.onProgress(url, done, total, progress));
                    }
                }
            }
        } catch (IOException e) {
            // The partial file is deleted before rethrowing, whether the cause was cancellation,
            // an HTTP status or a read error.
            FileUtils.deleteFile(temp);
            throw e;
        }
        // Reads as (the target exists and cannot be deleted) or (the rename fails).
        // Short-circuiting means a target that cannot be deleted fails before any rename is tried.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
    }

    private File targetFile(DownloadRequest request) {
        String name = request.getOutputName();
        if (StringUtils.isEmpty(name)) {
            // Takes the decoded last path segment, without the query. new File(...).getName() then
            // drops any separator inside it; for example, a segment decoding to "x/app.apk" yields
            // "app.apk".
            String last = request.getUrl() == null ? null : Uri.parse(request.getUrl()).getLastPathSegment();
            last = last == null ? null : new File(last).getName();
            // "." and ".." would name a directory rather than a file, so they fall back to the
            // hashed URL, just like an empty name.
            name = StringUtils.isEmpty(last) || ".".equals(last) || "..".equals(last)
                    ? Md5Utils.encrypt(String.valueOf(request.getUrl())) : last;
        }
        // An explicit output path uses the name as it is and may overwrite an existing file there.
        if (!StringUtils.isEmpty(request.getOutputPath())) {
            return new File(request.getOutputPath(), name);
        }
        // Without an output path, the file goes under the cache's "download" folder, prefixed with
        // the URL hash so that two URLs ending in the same name do not collide.
        return new File(new File(cache().getCacheDir(), "download"), Md5Utils.encrypt(String.valueOf(request.getUrl())) + "_" + name);
    }

    /**
     * Synchronized so that concurrent first calls create a single default; a setter call
     * afterwards still replaces it.
     */
    private synchronized CacheDiskUtils cache() {
        if (cacheDiskUtils == null) {
            cacheDiskUtils = CacheDiskUtils.getInstance("downloader");
        }
        return cacheDiskUtils;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private synchronized Executor executor() {
        if (executor == null) {
            // The default pool has three threads, so at most three transfers run at once and the
            // rest wait in its queue.
            executor = Executors.newFixedThreadPool(3);
        }
        return executor;
    }

    private synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            // Default client, used when none was set.
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
