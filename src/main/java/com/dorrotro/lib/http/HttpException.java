/*
 * Unchecked exception for a failed request, carrying a status-like code, the request URL and, when
 * there is one, the OkHttp Response.
 */
package com.dorrotro.lib.http;

import okhttp3.Response;

/**
 * 传输失败：连不上、HTTP 状态不是 200，或应答不是信封格式。
 * {@link #code()} 为 HTTP 状态码，没有应答时为 {@link #CODE_NO_RESPONSE}。
 */
public class HttpException extends RuntimeException {

    /**
     * Marks the absence of any HTTP status; HttpExecutor's retry rule keys on this value.
     */
    public static final int CODE_NO_RESPONSE = -1;

    private final int code;
    private final String url;
    private final Response response;

    public HttpException(int code, String message, String url) {
        this(code, message, url, null);
    }

    /**
     * @param response 状态不是 200 的应答（正文已读完）
     */
    public HttpException(int code, String message, String url, Response response) {
        super(message);
        this.code = code;
        this.url = url;
        this.response = response;
    }

    /**
     * Wraps a lower-level cause such as an IOException; the code is always CODE_NO_RESPONSE and
     * there is no response.
     */
    public HttpException(String message, String url, Throwable cause) {
        super(message, cause);
        this.code = CODE_NO_RESPONSE;
        this.url = url;
        this.response = null;
    }

    public int code() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 服务器的应答（状态码与状态文本），没有应答或应答是 200 时为 null
     */
    public Response getResponse() {
        return response;
    }
}
