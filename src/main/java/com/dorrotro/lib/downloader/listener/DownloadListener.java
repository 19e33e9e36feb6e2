/*
 * Callbacks for one download's lifecycle, keyed by URL: start, success with file, error, cancel.
 */
package com.dorrotro.lib.downloader.listener;

import java.io.File;

/**
 * 下载结果，在主线程回调；url 为下载地址
 */
public interface DownloadListener {

    void onStart(String url);

    void onSuccess(String url, File file);

    void onError(String url, Exception e);

    void onCancel(String url);
}
