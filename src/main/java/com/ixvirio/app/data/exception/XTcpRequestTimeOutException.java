package com.ixvirio.app.data.exception;

import com.google.protobuf.AbstractMessageLite;

/**
 * The long connection gave up on a request (status 10002); keeps the request body that was sent.
 */
public class XTcpRequestTimeOutException extends Exception {

    private AbstractMessageLite requestBody;

    public XTcpRequestTimeOutException(String message) {
        super(message);
    }

    public AbstractMessageLite getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(AbstractMessageLite requestBody) {
        this.requestBody = requestBody;
    }
}
