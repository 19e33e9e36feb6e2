package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by Voice and its Builder.
 */
public interface VoiceOrBuilder extends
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
     * <code>int32 length = 2;</code>
     */
    int getLength();
}
