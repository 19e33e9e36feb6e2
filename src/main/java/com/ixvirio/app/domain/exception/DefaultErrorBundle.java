package com.ixvirio.app.domain.exception;

/**
 * The error of a use case as it arrived (null when the failure was not an exception the caller
 * kept).
 */
public class DefaultErrorBundle implements ErrorBundle {

    private final Exception exception;

    public DefaultErrorBundle(Exception exception) {
        this.exception = exception;
    }

    @Override
    public Exception getException() {
        return exception;
    }
}
