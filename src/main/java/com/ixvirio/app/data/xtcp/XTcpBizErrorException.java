package com.ixvirio.app.data.xtcp;

import com.ixvirio.app.domain.protocolBuffer.BizError;

/**
 * A request answered with status 200 whose reply says it did not succeed; keeps the server's
 * BizError.
 */
public class XTcpBizErrorException extends Exception {

    private BizError bizError;

    public XTcpBizErrorException(String errorMsg, BizError bizError) {
        super(errorMsg);
        this.bizError = bizError;
    }

    public BizError getBizError() {
        return bizError;
    }
}
