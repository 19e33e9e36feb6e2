package com.dorrotro.lib.downloader.listener;

/**
 * 下载进度，在主线程回调
 */
public interface DownloadProgressListener {

    /**
     * @param total    总字节数，未知时为 -1
     * @param progress 0 - 100，总数未知时为 0
     */
    void onProgress(String url, long current, long total, int progress);
}
