/*
 * Holds one header record with six fields (a sequence number, a HeaderType, a uri, a gzip value, a
 * status code and a status text) and converts it to and from the protobuf binary format. Instances
 * are read-only to callers: every setter is private, and changes go through the nested Builder,
 * which copies the instance before its first change. Serialization writes only fields that differ
 * from their defaults. Parsing runs through dynamicMethod's MERGE_FROM_STREAM branch, which fills
 * a fresh instance tag by tag. A frozen DEFAULT_INSTANCE is the template for builders, parsers and
 * cleared strings.
 */
package com.ixvirio.app.domain.protocolBuffer;

/**
 * Protobuf type {@code XTcpHeader}
 */
public final class XTcpHeader extends
        com.google.protobuf.GeneratedMessageLite<
                XTcpHeader, XTcpHeader.Builder> implements
        // @@protoc_insertion_point(message_implements:XTcpHeader)
        XTcpHeaderOrBuilder {
    /**
     * Both strings start as "" rather than null, so the isEmpty checks in writeTo,
     * getSerializedSize and VISIT can run without a null test.
     */
    private XTcpHeader() {
        uri_ = "";
        status_ = "";
    }

    public static final int SEQ_FIELD_NUMBER = 1;
    /**
     * Holds a uint64 in a signed long, so values above Long.MAX_VALUE read back as negative
     * numbers but keep the same bits on the wire.
     */
    private long seq_;

    /**
     * <code>uint64 seq = 1;</code>
     **/
    @java.lang.Override
    public long getSeq() {
        return seq_;
    }


    /**
     * These private mutators are reached only through Builder, which calls copyOnWrite before each
     * one.
     */
    private void setSeq(long value) {

        seq_ = value;
    }


    private void clearSeq() {

        // Zero is the default, so after clearing, writeTo leaves field 1 out of the output.
        seq_ = 0L;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;

    /**
     * <code>.HeaderType type = 2;</code>
     **/
    @java.lang.Override
    public int getTypeValue() {
        return type_;
    }

    /**
     * <code>.HeaderType type = 2;</code>
     **/
    @java.lang.Override
    public HeaderType getType() {
        // forNumber gives null for a number that has no HeaderType constant, for example one sent
        // by a newer peer, and that case is reported as UNRECOGNIZED instead of null.
        HeaderType result = HeaderType.forNumber(type_);
        return result == null ? HeaderType.UNRECOGNIZED : result;
    }

    /**
     * <code>.HeaderType type = 2;</code>
     **/
    private void setTypeValue(int value) {
        // Stores the raw number unchecked, so an unrecognized enum number survives a copy or a
        // re-serialization.
        type_ = value;
    }

    /**
     * <code>.HeaderType type = 2;</code>
     **/
    private void setType(HeaderType value) {
        if (value == null) {
            throw new java.lang.NullPointerException();
        }

        // Only the number is stored; getType rebuilds the constant from it on each call.
        type_ = value.getNumber();
    }

    /**
     * <code>.HeaderType type = 2;</code>
     **/
    private void clearType() {

        type_ = 0;
    }

    public static final int URI_FIELD_NUMBER = 3;
    private java.lang.String uri_;

    /**
     * <code>string uri = 3;</code>
     **/
    @java.lang.Override
    public java.lang.String getUri() {
        return uri_;
    }

    /**
     * <code>string uri = 3;</code>
     **/
    @java.lang.Override
    public com.google.protobuf.ByteString
    getUriBytes() {
        // Encodes the stored String again on every call, so each call allocates a new ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(uri_);
    }

    /**
     * <code>string uri = 3;</code>
     **/
    private void setUri(
            java.lang.String value) {
        if (value == null) {
            throw new java.lang.NullPointerException();
        }

        uri_ = value;
    }

    /**
     * <code>string uri = 3;</code>
     **/
    private void clearUri() {

        // Resets to the default instance's uri, which the constructor set to "".
        uri_ = getDefaultInstance().getUri();
    }

    /**
     * <code>string uri = 3;</code>
     **/
    private void setUriBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new java.lang.NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected here, before anything is stored, so uri_
        // always holds decodable text.
        checkByteStringIsUtf8(value);

        uri_ = value.toStringUtf8();
    }

    public static final int GZIP_FIELD_NUMBER = 4;
    private int gzip_;

    /**
     * <code>int32 gzip = 4;</code>
     **/
    @java.lang.Override
    public int getGzip() {
        return gzip_;
    }

    /**
     * <code>int32 gzip = 4;</code>
     **/
    private void setGzip(int value) {

        gzip_ = value;
    }

    /**
     * <code>int32 gzip = 4;</code>
     **/
    private void clearGzip() {

        gzip_ = 0;
    }

    public static final int STATUS_CODE_FIELD_NUMBER = 5;
    private int statusCode_;

    /**
     * <code>int32 status_code = 5;</code>
     **/
    @java.lang.Override
    public int getStatusCode() {
        return statusCode_;
    }

    /**
     * <code>int32 status_code = 5;</code>
     **/
    private void setStatusCode(int value) {

        statusCode_ = value;
    }

    /**
     * <code>int32 status_code = 5;</code>
     **/
    private void clearStatusCode() {

        statusCode_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 6;
    private java.lang.String status_;

    /**
     * <code>string status = 6;</code>
     **/
    @java.lang.Override
    public java.lang.String getStatus() {
        return status_;
    }

    /**
     * <code>string status = 6;</code>
     **/
    @java.lang.Override
    public com.google.protobuf.ByteString
    getStatusBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(status_);
    }

    /**
     * <code>string status = 6;</code>
     **/
    private void setStatus(
            java.lang.String value) {
        if (value == null) {
            throw new java.lang.NullPointerException();
        }

        status_ = value;
    }

    /**
     * <code>string status = 6;</code>
     **/
    private void clearStatus() {

        status_ = getDefaultInstance().getStatus();
    }

    /**
     * <code>string status = 6;</code>
     **/
    private void setStatusBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new java.lang.NullPointerException();
        }
        checkByteStringIsUtf8(value);

        status_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields go out in field-number order, and any field still at its default (0 or an empty
        // string) is left out; a reader treats an absent field as that default.
        if (seq_ != 0L) {
            output.writeUInt64(1, seq_);
        }
        // The type field is skipped when its number equals HeaderType.UNDEFINDED's number.
        if (type_ != HeaderType.UNDEFINDED.getNumber()) {
            output.writeEnum(2, type_);
        }
        if (!uri_.isEmpty()) {
            output.writeString(3, getUri());
        }
        if (gzip_ != 0) {
            output.writeInt32(4, gzip_);
        }
        if (statusCode_ != 0) {
            output.writeInt32(5, statusCode_);
        }
        if (!status_.isEmpty()) {
            output.writeString(6, getStatus());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSerializedSize stays -1 until the first computation, so later calls return the
        // cached total without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each term is the tag bytes plus the value bytes. For example, seq = 1 costs 1 + 1 = 2
        // bytes, and a uri of "ab" costs 1 tag + 1 length + 2 data = 4 bytes.
        if (seq_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt64Size(1, seq_);
        }
        if (type_ != HeaderType.UNDEFINDED.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, type_);
        }
        if (!uri_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getUri());
        }
        if (gzip_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, gzip_);
        }
        if (statusCode_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(5, statusCode_);
        }
        if (!status_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, getStatus());
        }
        // The cached total is served on every later call, so it only stays correct if the fields
        // do not change afterwards.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE as the template so the library can create a
     * fresh instance and fill it through MERGE_FROM_STREAM. Malformed input raises
     * InvalidProtocolBufferException.
     */
    public static XTcpHeader parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static XTcpHeader parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static XTcpHeader parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static XTcpHeader parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static XTcpHeader parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static XTcpHeader parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, so several
     * headers can follow one another on a single stream.
     */
    public static XTcpHeader parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static XTcpHeader parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static XTcpHeader parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static XTcpHeader parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from the frozen default, and its first setter call copies that
        // default instead of changing it.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }


    public static Builder newBuilder(XTcpHeader prototype) {
        // Merging copies every non-default field of the prototype into the new builder. Fields at
        // 0 or "" in the prototype leave the builder's defaults in place.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code XTcpHeader}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    XTcpHeader, Builder> implements
            // @@protoc_insertion_point(builder_implements:XTcpHeader)
            XTcpHeaderOrBuilder {
        /**
         * The builder wraps DEFAULT_INSTANCE until a setter runs copyOnWrite and gives it a
         * private mutable copy.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>uint64 seq = 1;</code>
         **/
        @java.lang.Override
        public long getSeq() {
            // Builder getters read straight from the wrapped instance, so they show every change
            // made so far.
            return instance.getSeq();
        }

        /**
         * <code>uint64 seq = 1;</code>
         **/
        public Builder setSeq(long value) {
            // copyOnWrite comes before each change so the builder never alters an instance it has
            // already handed out through build.
            copyOnWrite();
            instance.setSeq(value);
            return this;
        }

        /**
         * <code>uint64 seq = 1;</code>
         **/
        public Builder clearSeq() {
            copyOnWrite();
            instance.clearSeq();
            return this;
        }

        /**
         * <code>.HeaderType type = 2;</code>
         **/
        @java.lang.Override
        public int getTypeValue() {
            return instance.getTypeValue();
        }

        /**
         * <code>.HeaderType type = 2;</code>
         **/
        public Builder setTypeValue(int value) {
            copyOnWrite();
            instance.setTypeValue(value);
            return this;
        }

        /**
         * <code>.HeaderType type = 2;</code>
         **/
        @java.lang.Override
        public HeaderType getType() {
            return instance.getType();
        }

        /**
         * <code>.HeaderType type = 2;</code>
         **/
        public Builder setType(HeaderType value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        /**
         * <code>.HeaderType type = 2;</code>
         **/
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <code>string uri = 3;</code>
         **/
        @java.lang.Override
        public java.lang.String getUri() {
            return instance.getUri();
        }

        /**
         * <code>string uri = 3;</code>
         **/
        @java.lang.Override
        public com.google.protobuf.ByteString
        getUriBytes() {
            return instance.getUriBytes();
        }

        /**
         * <code>string uri = 3;</code>
         **/
        public Builder setUri(
                java.lang.String value) {
            copyOnWrite();
            instance.setUri(value);
            return this;
        }

        /**
         * <code>string uri = 3;</code>
         **/
        public Builder clearUri() {
            copyOnWrite();
            instance.clearUri();
            return this;
        }

        /**
         * <code>string uri = 3;</code>
         **/
        public Builder setUriBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUriBytes(value);
            return this;
        }

        /**
         * <code>int32 gzip = 4;</code>
         **/
        @java.lang.Override
        public int getGzip() {
            return instance.getGzip();
        }

        /**
         * <code>int32 gzip = 4;</code>
         **/
        public Builder setGzip(int value) {
            copyOnWrite();
            instance.setGzip(value);
            return this;
        }

        /**
         * <code>int32 gzip = 4;</code>
         **/
        public Builder clearGzip() {
            copyOnWrite();
            instance.clearGzip();
            return this;
        }

        /**
         * <code>int32 status_code = 5;</code>
         **/
        @java.lang.Override
        public int getStatusCode() {
            return instance.getStatusCode();
        }

        /**
         * <code>int32 status_code = 5;</code>
         **/
        public Builder setStatusCode(int value) {
            copyOnWrite();
            instance.setStatusCode(value);
            return this;
        }

        /**
         * <code>int32 status_code = 5;</code>
         **/
        public Builder clearStatusCode() {
            copyOnWrite();
            instance.clearStatusCode();
            return this;
        }

        /**
         * <code>string status = 6;</code>
         **/
        @java.lang.Override
        public java.lang.String getStatus() {
            return instance.getStatus();
        }

        /**
         * <code>string status = 6;</code>
         **/
        @java.lang.Override
        public com.google.protobuf.ByteString
        getStatusBytes() {
            return instance.getStatusBytes();
        }

        /**
         * <code>string status = 6;</code>
         **/
        public Builder setStatus(
                java.lang.String value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }

        /**
         * <code>string status = 6;</code>
         **/
        public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }

        /**
         * <code>string status = 6;</code>
         **/
        public Builder setStatusBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setStatusBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:XTcpHeader)
    }

    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        // The protobuf lite runtime calls this one dispatcher for instance creation, merging,
        // parsing and parser lookup instead of calling separate methods. Any operation without a
        // case below throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Gives the empty mutable instance that parsing and copyOnWrite fill in.
                return new XTcpHeader();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because every field is a primitive or an immutable
                // String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // The library's visitor chooses each field's result from the two has-flags (non-zero
            // or non-empty). In a merge, a non-default value in other replaces this one, and a
            // default value in other keeps this one.
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor =
                        (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                XTcpHeader other = (XTcpHeader) arg1;
                seq_ = visitor.visitLong(seq_ != 0L, seq_,
                        other.seq_ != 0L, other.seq_);
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                uri_ = visitor.visitString(!uri_.isEmpty(), uri_,
                        !other.uri_.isEmpty(), other.uri_);
                gzip_ = visitor.visitInt(gzip_ != 0, gzip_,
                        other.gzip_ != 0, other.gzip_);
                statusCode_ = visitor.visitInt(statusCode_ != 0, statusCode_,
                        other.statusCode_ != 0, other.statusCode_);
                status_ = visitor.visitString(!status_.isEmpty(), status_,
                        !other.status_.isEmpty(), other.status_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // A tag is the field number shifted left by 3, combined with the wire
                            // type. Field 1 as a varint is (1 << 3) | 0 = 8, and fields 2, 4 and 5
                            // give 16, 32 and 40 the same way.
                            case 8: {
                                seq_ = input.readUInt64();
                                break;
                            }
                            case 16: {
                                type_ = input.readEnum();
                                break;
                            }
                            // Strings use wire type 2 (length-delimited), so field 3 gives (3 <<
                            // 3) | 2 = 26. readStringRequireUtf8 rejects invalid UTF-8.
                            case 26: {
                                uri_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 32: {
                                gzip_ = input.readInt32();
                                break;
                            }
                            case 40: {
                                statusCode_ = input.readInt32();
                                break;
                            }
                            // Field 6 with wire type 2 gives (6 << 3) | 2 = 50.
                            case 50: {
                                status_ = input.readStringRequireUtf8();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped; stop when the stream cannot skip
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The checked exception is wrapped in an unchecked one so it can leave
                    // dynamicMethod. It carries this partly filled instance, so the fields read
                    // before the error remain available.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Any other read failure is turned into an InvalidProtocolBufferException with
                    // the same message, so callers see a single exception type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<XTcpHeader> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking on the volatile PARSER field means the parser is
                    // created at most once, even when several threads ask for it at the same time.
                    synchronized (XTcpHeader.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new DefaultInstanceBasedParser<XTcpHeader>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:XTcpHeader)
    private static final XTcpHeader DEFAULT_INSTANCE;

    static {
        // The default is built once when the class loads and then frozen; builders, parsers and
        // clearUri and clearStatus all rely on it.
        DEFAULT_INSTANCE = new XTcpHeader();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static XTcpHeader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<XTcpHeader> PARSER;

    public static com.google.protobuf.Parser<XTcpHeader> parser() {
        // Goes through the GET_PARSER branch, so the first call also creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
