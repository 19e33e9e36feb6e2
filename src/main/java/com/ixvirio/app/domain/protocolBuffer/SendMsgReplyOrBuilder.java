package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by SendMsgReply and its Builder. An unset seq reads as 0.
 */
public interface SendMsgReplyOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 seq = 1;</code>
     *
     * @return The seq.
     */
    long getSeq();
}
