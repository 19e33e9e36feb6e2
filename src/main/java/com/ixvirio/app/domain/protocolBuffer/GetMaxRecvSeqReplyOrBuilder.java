package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by the message and its Builder; an unset field reads 0.
 */
public interface GetMaxRecvSeqReplyOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 local = 1;</code>
     */
    long getLocal();

    /**
     * <code>int64 real = 2;</code>
     */
    long getReal();
}
