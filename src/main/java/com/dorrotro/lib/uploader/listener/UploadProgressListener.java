package com.dorrotro.lib.uploader.listener;

/**
 * 上传进度
 */
public interface UploadProgressListener {

    /**
     * @param progress 0 - 100
     */
    void onProgress(String id, long current, long total, int progress);
}
