package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by ReplyPb and its builder. getError never returns null, so check hasError to
 * tell whether an error was set.
 */
public interface ReplyPbOrBuilder extends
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
     * <code>bytes pb = 2;</code>
     */
    ByteString getPb();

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
