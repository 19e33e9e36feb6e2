package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only accessors shared by GetHistory and its Builder. An unset field reads as zero.
 */
public interface GetHistoryOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 group_id = 1;</code>
     */
    long getGroupId();

    /**
     * <code>int64 offset_seq = 2;</code>
     */
    long getOffsetSeq();

    /**
     * <code>int64 limit = 3;</code>
     */
    long getLimit();

    /**
     * <code>int32 order = 4;</code>
     */
    int getOrder();
}
