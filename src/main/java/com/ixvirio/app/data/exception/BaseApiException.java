package com.ixvirio.app.data.exception;

import com.ixvirio.app.domain.net.http.HttpError;

/**
 * A failed API call; carries the server's error when there was an answer.
 */
public class BaseApiException extends Exception {
    private final HttpError httpError;

    public BaseApiException() {
        this(null);
    }

    public BaseApiException(HttpError httpError) {
        super(httpError == null ? null : httpError.getMessage());
        this.httpError = httpError;
    }

    public HttpError getHttpError() {
        return httpError;
    }
}
