/*
 * Checked upload error with a code. The one-argument constructor uses -1 when there is no HTTP
 * reply, and UploadResponse uses 200 when a successful reply cannot be parsed.
 */
package com.dorrotro.lib.uploader;

/**
 * 上传失败：文件不可读、连不上，或服务器拒绝（{@link #getCode()} 为 HTTP 状态码，没有应答时为 -1）。
 */
public class UploadException extends Exception {

    private final int code;

    public UploadException(String message) {
        this(-1, message, null);
    }

    public UploadException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
