/*
 * Abstract base that holds a random id, a local file path and a size limit. Subclasses call
 * checkFile at the start of execute and then send the file. UploadManager uses the id to route
 * callbacks and cancellation.
 */
package com.dorrotro.lib.uploader;

import com.dorrotro.lib.uploader.listener.UploadProgressListener;

import java.io.File;
import java.util.UUID;

import okhttp3.OkHttpClient;

/**
 * 一次上传：本地文件与大小上限。子类实现具体服务的协议（如 {@link com.dorrotro.lib.uploader.impl.qiniu.QNRequest}）。
 */
public abstract class UploadRequest {

    /**
     * Set once per instance, so every upload of the same object reports the same id.
     */
    private final String id = UUID.randomUUID().toString();
    private String file;
    /**
     * The default of Integer.MAX_VALUE lets through any file of up to 2147483647 bytes.
     */
    private int threshold = Integer.MAX_VALUE;

    public String getId() {
        return id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getThreshold() {
        return threshold;
    }

    /**
     * 一次表单上传的最大字节数，更大的文件被拒绝
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * 检查文件存在且不超过上限
     */
    protected File checkFile() throws UploadException {
        File f = file == null ? null : new File(file);
        // A null path and a path that is a directory or does not exist all fail here, with code
        // -1.
        if (f == null || !f.isFile()) {
            throw new UploadException("no such file: " + file);
        }
        // The check is strict: with a threshold of 1048576, a file of exactly that size passes and
        // one more byte is rejected.
        if (f.length() > threshold) {
            throw new UploadException("file larger than " + threshold + " bytes: " + file);
        }
        return f;
    }

    /**
     * 在当前线程上传
     */
    protected abstract UploadResponse execute(OkHttpClient client, UploadProgressListener progressListener) throws UploadException;
}
