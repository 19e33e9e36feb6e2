package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view of group id and seq, implemented by both the message and its Builder.
 */
public interface ChatReadMsgAPIOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 群id int64
     * </pre>
     * <p>
     * <code>int64 group_id = 1;</code>
     */
    long getGroupId();

    /**
     * <pre>
     * 群消息的序列号 int64
     * </pre>
     * <p>
     * <code>int64 seq = 2;</code>
     */
    long getSeq();
}
