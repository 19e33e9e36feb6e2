/*
 * Callbacks for one upload's lifecycle, each carrying the request id so that a single listener can
 * tell several uploads apart.
 */
package com.dorrotro.lib.uploader.listener;

import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;

/**
 * 上传结果，在主线程回调；id 为 UploadRequest#getId()
 */
public interface UploadListener {

    void onStart(String id);

    void onSuccess(String id, UploadResponse response);

    void onError(String id, UploadException e);

    void onCancel(String id);
}
