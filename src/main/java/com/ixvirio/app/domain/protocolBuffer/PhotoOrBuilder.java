package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by Photo and its Builder.
 */
public interface PhotoOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string url = 1;</code>
     */
    String getUrl();

    /**
     * <code>string url = 1;</code>
     */
    ByteString getUrlBytes();

    /**
     * <code>int32 width = 2;</code>
     */
    int getWidth();

    /**
     * <code>int32 height = 3;</code>
     */
    int getHeight();

    /**
     * <code>bool is_original = 4;</code>
     */
    boolean getIsOriginal();

    /**
     * <code>int64 original_size = 5;</code>
     */
    long getOriginalSize();
}
