/*
 * Logs each upload callback through LogUtil and does nothing else, so a subclass can override only
 * the callbacks it needs and keep logging for the rest.
 */
package com.dorrotro.lib.uploader.listener;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;

/**
 * 只记日志的 UploadListener，按需覆盖
 */
public class SimpleUploadListener implements UploadListener {

    @Override
    public void onStart(String id) {
        LogUtil.d("upload start {}", id);
    }

    @Override
    public void onSuccess(String id, UploadResponse response) {
        LogUtil.d("upload success {} {}", id, response);
    }

    @Override
    public void onError(String id, UploadException e) {
        // Only the exception message is logged, at error level, not the stack trace.
        LogUtil.e("upload error {} {}", id, e.getMessage());
    }

    @Override
    public void onCancel(String id) {
        LogUtil.d("upload cancel {}", id);
    }
}
