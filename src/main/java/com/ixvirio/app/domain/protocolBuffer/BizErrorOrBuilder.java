package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view implemented by both BizError and its Builder, so callers can read code, message,
 * type, msg and title from either without building first. The Bytes getters return the same
 * strings encoded as UTF-8.
 */
public interface BizErrorOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 错误码 int32
     * </pre>
     * <p>
     * <code>int32 code = 1;</code>
     */
    int getCode();

    /**
     * <pre>
     * 消息 string
     * </pre>
     * <p>
     * <code>string message = 2;</code>
     */
    String getMessage();

    /**
     * <pre>
     * 消息 string
     * </pre>
     * <p>
     * <code>string message = 2;</code>
     */
    ByteString
    getMessageBytes();

    /**
     * <pre>
     * 错误类型 int32
     * </pre>
     * <p>
     * <code>int32 type = 3;</code>
     */
    int getType();

    /**
     * <pre>
     * 错误详情 string
     * </pre>
     * <p>
     * <code>string msg = 4;</code>
     */
    String getMsg();

    /**
     * <pre>
     * 错误详情 string
     * </pre>
     * <p>
     * <code>string msg = 4;</code>
     */
    ByteString
    getMsgBytes();

    /**
     * <pre>
     * 标题 string
     * </pre>
     * <p>
     * <code>string title = 5;</code>
     */
    String getTitle();

    /**
     * <pre>
     * 标题 string
     * </pre>
     * <p>
     * <code>string title = 5;</code>
     */
    ByteString
    getTitleBytes();
}
