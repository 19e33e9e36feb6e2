package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by Video and its Builder.
 */
public interface VideoOrBuilder extends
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
     * <code>string cover_url = 2;</code>
     */
    String getCoverUrl();

    /**
     * <code>string cover_url = 2;</code>
     */
    ByteString getCoverUrlBytes();

    /**
     * <code>int32 width = 3;</code>
     */
    int getWidth();

    /**
     * <code>int32 height = 4;</code>
     */
    int getHeight();

    /**
     * <code>int32 duration = 5;</code>
     */
    int getDuration();
}
