package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by RecvMsgs and its Builder, so callers can accept either.
 */
public
interface RecvMsgsOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     *偏移序列号
     * </pre>
     *
     * <code>int64 offset_recv_seq = 1;</code>
     */
    long getOffsetRecvSeq();

    /**
     * <code>int32 limit = 2;</code>
     */
    int getLimit();
}
