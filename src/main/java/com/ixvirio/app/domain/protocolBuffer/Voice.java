/*
 * Voice is an immutable protobuf-lite message with one UTF-8 string (url, field 1) and one int32
 * (length, field 2), and its Builder is the only way to change them. Builder setters call
 * copyOnWrite and then the private setters of the builder's working instance. writeTo and
 * getSerializedSize skip any field that holds its default. Parsing from any source starts at
 * DEFAULT_INSTANCE and reads tags in the MERGE_FROM_STREAM case of dynamicMethod. DEFAULT_INSTANCE
 * is created and frozen once in the static block.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Voice content: the uploaded key and the length in seconds.
 * Protobuf type {@code Voice}
 */
public final class Voice extends
        GeneratedMessageLite<Voice, Voice.Builder> implements
        VoiceOrBuilder {
    /**
     * url_ starts as "" rather than null since the serializing and visiting code call isEmpty on
     * it; length_ stays at 0.
     */
    private Voice() {
        url_ = "";
    }

    public static final int URL_FIELD_NUMBER = 1;
    private String url_;

    /**
     * <code>string url = 1;</code>
     */
    @Override
    public String getUrl() {
        return url_;
    }

    /**
     * <code>string url = 1;</code>
     */
    @Override
    public ByteString getUrlBytes() {
        // Only the String is stored, so each call makes a new UTF-8 encoding.
        return ByteString.copyFromUtf8(url_);
    }

    /**
     * Called only from Builder.setUrl after copyOnWrite; null throws NullPointerException and
     * leaves url_ unchanged.
     */
    private void setUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        url_ = value;
    }

    private void clearUrl() {

        url_ = getDefaultInstance().getUrl();
    }

    private void setUrlBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is refused with IllegalArgumentException before any decoding.
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    public static final int LENGTH_FIELD_NUMBER = 2;
    /**
     * Any int32 is accepted; 0 doubles as unset and is not serialized, and a negative value takes
     * 10 bytes on the wire.
     */
    private int length_;

    /**
     * <code>int32 length = 2;</code>
     */
    @Override
    public int getLength() {
        return length_;
    }

    private void setLength(int value) {

        length_ = value;
    }

    private void clearLength() {

        length_ = 0;
    }

    /**
     * Writes url and then length, each only when it is non-default, so a Voice with url "" and
     * length 0 writes nothing; the conditions must match getSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!url_.isEmpty()) {
            output.writeString(1, getUrl());
        }
        if (length_ != 0) {
            output.writeInt32(2, length_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; afterwards the cached value is returned,
        // which relies on built messages not changing.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!url_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getUrl());
        }
        // Example: url "abc" is 1 tag + 1 length + 3 data bytes = 5, and length 60 is 1 tag byte +
        // 1 varint byte = 2, so the total is 7.
        if (length_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, length_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload hands DEFAULT_INSTANCE to the inherited static parser, which ends in
     * MERGE_FROM_STREAM; malformed data ends in InvalidProtocolBufferException.
     */
    public static Voice parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Voice parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Voice parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Voice parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Voice parseFrom(
            java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Voice parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then exactly that many bytes as one Voice, so messages can be
     * stacked on one stream.
     */
    public static Voice parseDelimitedFrom(
            java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Voice parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Voice parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Voice parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Voice.Builder newBuilder() {
        return ((Voice.Builder) DEFAULT_INSTANCE.toBuilder());
    }

    public static Voice.Builder newBuilder(Voice prototype) {
        // mergeFrom copies the non-empty url and non-zero length of prototype onto the fresh
        // builder.
        return ((Voice.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Voice}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Voice, Voice.Builder> implements
            VoiceOrBuilder {
        /**
         * Every setter and clear below calls copyOnWrite first, so a Voice already returned by
         * build() is copied instead of changed.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string url = 1;</code>
         */
        @Override
        public String getUrl() {
            return instance.getUrl();
        }

        /**
         * <code>string url = 1;</code>
         */
        @Override
        public ByteString getUrlBytes() {
            return instance.getUrlBytes();
        }

        /**
         * <code>string url = 1;</code>
         */
        public Voice.Builder setUrl(String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

        /**
         * <code>string url = 1;</code>
         */
        public Voice.Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }

        /**
         * <code>string url = 1;</code>
         */
        public Voice.Builder setUrlBytes(ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }

        /**
         * <code>int32 length = 2;</code>
         */
        @Override
        public int getLength() {
            return instance.getLength();
        }

        /**
         * <code>int32 length = 2;</code>
         */
        public Voice.Builder setLength(int value) {
            copyOnWrite();
            instance.setLength(value);
            return this;
        }

        /**
         * <code>int32 length = 2;</code>
         */
        public Voice.Builder clearLength() {
            copyOnWrite();
            instance.clearLength();
            return this;
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // GeneratedMessageLite routes instance and builder creation, merging, parsing and parser
        // lookup through this switch; any other method kind throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Voice();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Both fields are immutable types, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Voice.Builder();
            }
            // With the merge visitor a present (non-empty or non-zero) value in other replaces
            // this one, e.g. merging length 60 into 30 gives 60, while merging 0 keeps 30.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Voice other = (Voice) arg1;
                url_ = visitor.visitString(!url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                length_ = visitor.visitInt(length_ != 0, length_,
                        other.length_ != 0, other.length_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            // Tag 10 is field 1 as a length-delimited string ((1 << 3) | 2) and tag 16 is field 2
            // as a varint ((2 << 3) | 0); readTag returns 0 once input is exhausted, and a field
            // seen twice keeps its last value.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {

                                url_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 16: {

                                length_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error is wrapped
                        // in a RuntimeException with the partly filled instance attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also the end of a finished stream merge through fall-through; the parsed values
                // are then in this instance, not in the default returned.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile and checked again under the lock, so only one parser is
                // created and every thread sees it fully built.
                if (PARSER == null) {
                    synchronized (Voice.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:Voice)
    private static final Voice DEFAULT_INSTANCE;

    static {
        // Frozen right after creation; clears, builders and parsing all start from this shared
        // instance.
        DEFAULT_INSTANCE = new Voice();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Voice getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Voice> PARSER;

    public static com.google.protobuf.Parser<Voice> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
