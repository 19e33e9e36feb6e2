/*
 * Implements every download callback by only writing a log line, so a subclass can override just
 * the callbacks it needs.
 */
package com.dorrotro.lib.downloader.listener;

import com.dorrotro.lib.log.LogUtil;

import java.io.File;

/**
 * 只记日志的 DownloadListener，按需覆盖
 */
public class SimpleDownloadListener implements DownloadListener {

    @Override
    public void onStart(String url) {
        LogUtil.d("download start {}", url);
    }

    @Override
    public void onSuccess(String url, File file) {
        LogUtil.d("download success {} {}", url, file);
    }

    @Override
    public void onError(String url, Exception e) {
        // A null exception is logged as null instead of being dereferenced.
        LogUtil.e("download error {} {}", url, e == null ? null : e.getMessage());
    }

    @Override
    public void onCancel(String url) {
        LogUtil.d("download cancel {}", url);
    }
}
