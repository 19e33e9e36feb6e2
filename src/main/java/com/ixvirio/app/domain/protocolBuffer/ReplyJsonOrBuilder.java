package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by ReplyJson and its Builder. getError never returns null; hasError tells
 * whether an error was set.
 */
public interface ReplyJsonOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * indicate whether the operate success or not
     * </pre>
     *
     * <code>bool success = 1;</code>
     */
    boolean getSuccess();

    /**
     * <code>string data = 2;</code>
     */
    String getData();

    /**
     * <code>string data = 2;</code>
     */
    ByteString
    getDataBytes();

    /**
     * <pre>
     * Error information
     * </pre>
     *
     * <code>.BizError error = 3;</code>
     */
    boolean hasError();

    /**
     * <pre>
     * Error information
     * </pre>
     *
     * <code>.BizError error = 3;</code>
     */
    BizError getError();
}
