package com.ixvirio.app.domain.protocolBuffer;

/**
 * Read-only view shared by the message and its Builder. getType maps numbers HeaderType does not
 * list to UNRECOGNIZED, while getTypeValue returns them unchanged.
 */
public interface XTcpHeaderOrBuilder extends
        // @@protoc_insertion_point(interface_extends:XTcpHeader)
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>uint64 seq = 1;</code>
     **/
    long getSeq();

    /**
     * <code>.HeaderType type = 2;</code>
     **/
    int getTypeValue();

    /**
     * <code>.HeaderType type = 2;</code>
     **/
    HeaderType getType();

    /**
     * <code>string uri = 3;</code>
     **/
    java.lang.String getUri();

    /**
     * <code>string uri = 3;</code>
     **/
    com.google.protobuf.ByteString
    getUriBytes();

    /**
     * <code>int32 gzip = 4;</code>
     **/
    int getGzip();

    /**
     * <code>int32 status_code = 5;</code>
     **/
    int getStatusCode();

    /**
     * <code>string status = 6;</code>
     **/
    java.lang.String getStatus();

    /**
     * <code>string status = 6;</code>
     **/
    com.google.protobuf.ByteString
    getStatusBytes();
}
