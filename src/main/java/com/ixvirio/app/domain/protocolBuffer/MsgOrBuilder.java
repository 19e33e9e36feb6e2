package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by Msg and its Builder, so code that only reads fields can accept either
 * one.
 */
public interface MsgOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 seq = 1;</code>
     */
    long getSeq();

    /**
     * <code>int64 group_id = 2;</code>
     */
    long getGroupId();

    /**
     * <code>int32 send_id = 3;</code>
     */
    int getSendId();

    /**
     * <code>string data = 4;</code>
     */
    String getData();

    /**
     * <code>string data = 4;</code>
     */
    ByteString
    getDataBytes();

    /**
     * <code>int64 nts = 5;</code>
     */
    long getNts();

    /**
     * <code>string push_uri = 6;</code>
     */
    String getPushUri();

    /**
     * <code>string push_uri = 6;</code>
     */
    ByteString
    getPushUriBytes();
}
