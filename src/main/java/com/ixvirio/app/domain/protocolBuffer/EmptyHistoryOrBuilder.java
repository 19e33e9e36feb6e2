/*
 * Read-only view of the group id, shared by the message and its builder.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyHistoryOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 group_id = 1;</code>
     */
    long getGroupId();
}
