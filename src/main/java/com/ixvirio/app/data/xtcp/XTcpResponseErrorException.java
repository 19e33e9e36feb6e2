/*
 * Checked exception that carries the protocol header of a failed response together with either a
 * cause or a message, available through getxTcpHeader.
 */
package com.ixvirio.app.data.xtcp;

import com.ixvirio.app.domain.protocolBuffer.XTcpHeader;

public class XTcpResponseErrorException extends Exception{

    private XTcpHeader xTcpHeader;

    public XTcpResponseErrorException(Throwable throwable, XTcpHeader xTcpHeader) {
        super(throwable);
        this.xTcpHeader = xTcpHeader;
    }

    public XTcpResponseErrorException(String errorMsg, XTcpHeader xTcpHeader) {
        super(errorMsg);
        this.xTcpHeader = xTcpHeader;
    }

    public XTcpHeader getxTcpHeader() {
        return xTcpHeader;
    }
}
