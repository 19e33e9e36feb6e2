package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by SendMsg and its Builder, so fields can be read from either. String fields
 * are never null, and unset numbers read as 0.
 */
public interface SendMsgOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 group_id = 1;</code>
     *
     * @return The groupId.
     */
    long getGroupId();

    /**
     * <code>string data = 2;</code>
     *
     * @return The data.
     */
    String getData();

    /**
     * <code>string data = 2;</code>
     *
     * @return The bytes for data.
     */
    ByteString getDataBytes();

    /**
     * <code>int64 nts = 3;</code>
     *
     * @return The nts.
     */
    long getNts();

    /**
     * <code>string push_uri = 4;</code>
     *
     * @return The pushUri.
     */
    String getPushUri();

    /**
     * <code>string push_uri = 4;</code>
     *
     * @return The bytes for pushUri.
     */
    ByteString getPushUriBytes();

    /**
     * <code>int32 flag = 5;</code>
     *
     * @return The flag.
     */
    int getFlag();
}
