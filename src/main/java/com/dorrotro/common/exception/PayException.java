package com.dorrotro.common.exception;

/**
 * A payment that did not go through on the payment SDK's side.
 */
public class PayException extends Exception {

    /** The user cancelled the payment. */
    public static final int ERROR_TYPE_CANCEL = 1;
    /** The payment failed (channel error, not paid). */
    public static final int ERROR_TYPE_FAIL = 2;
    /** The charge was refused as invalid (e.g. the payment app is not installed). */
    public static final int ERROR_TYPE_INVALID = 3;

    private final int errorType;

    public PayException(int errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
