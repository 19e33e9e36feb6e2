package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by Text and its Builder.
 */
public interface TextOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string content = 1;</code>
     */
    String getContent();

    /**
     * <code>string content = 1;</code>
     */
    ByteString getContentBytes();
}
