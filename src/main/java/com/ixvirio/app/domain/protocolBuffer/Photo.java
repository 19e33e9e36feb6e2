/*
 * Holds one photo record of five scalar fields (url, width, height, original flag and original
 * size) and converts it to and from the protobuf wire format. Outside code cannot change a Photo
 * directly, because the setters are private and only Builder calls them, after copying its wrapped
 * instance. writeTo and getSerializedSize emit a field only when it differs from its default.
 * Every static parseFrom overload starts from DEFAULT_INSTANCE and ends in the MERGE_FROM_STREAM
 * branch of dynamicMethod. The size result is cached, so fields must not change once it has been
 * taken.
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
 * Photo content: the uploaded key, the pixel size and the original flag.
 * Protobuf type {@code Photo}
 */
public final class Photo extends
        GeneratedMessageLite<Photo, Photo.Builder> implements
        PhotoOrBuilder {
    /**
     * Starts url_ as the empty string rather than null, because writeTo, getSerializedSize and
     * VISIT all call url_.isEmpty(). The numeric and boolean fields keep Java's zero and false
     * defaults.
     */
    private Photo() {
        url_ = "";
    }

    /**
     * Field numbers 1 to 5 match the numbers passed in writeTo and the tag values in
     * MERGE_FROM_STREAM, where each tag is the field number shifted left three bits plus the wire
     * type.
     */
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
        // Encodes again on each call instead of caching, so each call builds a new ByteString; for
        // example, "a.jpg" gives 5 bytes.
        return ByteString.copyFromUtf8(url_);
    }

    /**
     * Rejecting null keeps url_ non-null, which the isEmpty checks rely on. Only Builder.setUrl
     * reaches this method.
     */
    private void setUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        url_ = value;
    }

    private void clearUrl() {

        // Takes the value from the default instance, which is the empty string set in the
        // constructor, so writeTo does not write a cleared url.
        url_ = getDefaultInstance().getUrl();
    }

    private void setUrlBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding, so malformed input is never
        // stored as replacement characters.
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    public static final int WIDTH_FIELD_NUMBER = 2;
    private int width_;

    /**
     * <code>int32 width = 2;</code>
     */
    @Override
    public int getWidth() {
        return width_;
    }

    /**
     * There is no range check, so any int is accepted. A negative width is written by writeInt32
     * as a ten-byte varint.
     */
    private void setWidth(int value) {

        width_ = value;
    }

    private void clearWidth() {

        width_ = 0;
    }

    public static final int HEIGHT_FIELD_NUMBER = 3;
    private int height_;

    /**
     * <code>int32 height = 3;</code>
     */
    @Override
    public int getHeight() {
        return height_;
    }

    private void setHeight(int value) {

        height_ = value;
    }

    private void clearHeight() {

        height_ = 0;
    }

    public static final int IS_ORIGINAL_FIELD_NUMBER = 4;
    private boolean isOriginal_;

    /**
     * <code>bool is_original = 4;</code>
     */
    @Override
    public boolean getIsOriginal() {
        return isOriginal_;
    }

    private void setIsOriginal(boolean value) {

        isOriginal_ = value;
    }

    private void clearIsOriginal() {

        isOriginal_ = false;
    }

    public static final int ORIGINAL_SIZE_FIELD_NUMBER = 5;
    /**
     * Zero doubles as "not set": a real size of 0 is never written, and it reads back as 0 anyway.
     */
    private long originalSize_;

    /**
     * <code>int64 original_size = 5;</code>
     */
    @Override
    public long getOriginalSize() {
        return originalSize_;
    }

    private void setOriginalSize(long value) {

        originalSize_ = value;
    }

    private void clearOriginalSize() {

        originalSize_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A field equal to its default (empty, 0 or false) is omitted, so a default Photo
        // serializes to zero bytes. Fields go out in field-number order, 1 to 5.
        if (!url_.isEmpty()) {
            output.writeString(1, getUrl());
        }
        if (width_ != 0) {
            output.writeInt32(2, width_);
        }
        if (height_ != 0) {
            output.writeInt32(3, height_);
        }
        if (isOriginal_ != false) {
            output.writeBool(4, isOriginal_);
        }
        if (originalSize_ != 0L) {
            output.writeInt64(5, originalSize_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call. After that the cached sum is
        // returned without recomputing.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Example with url "abc", width 640 and the rest default: 1 tag byte, 1 length byte and 3
        // data bytes make 5; 1 tag byte and 2 varint bytes for 640 make 3; the total is 8.
        size = 0;
        if (!url_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getUrl());
        }
        if (width_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, width_);
        }
        if (height_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, height_);
        }
        if (isOriginal_ != false) {
            // Adds 2 bytes (one tag byte and one value byte), and only when the flag is true.
            size += CodedOutputStream
                    .computeBoolSize(4, isOriginal_);
        }
        if (originalSize_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, originalSize_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload passes DEFAULT_INSTANCE to the GeneratedMessageLite helper. The helper makes a
     * new mutable Photo from it and fills that Photo through the MERGE_FROM_STREAM branch of
     * dynamicMethod.
     */
    public static Photo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Photo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Photo parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Photo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Photo parseFrom(
            java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Photo parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static Photo parseDelimitedFrom(
            java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Photo parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Photo parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Photo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Photo.Builder newBuilder() {
        // toBuilder on the shared default gives a Builder that wraps it. The first setter copies
        // the instance before writing, so the default itself is never changed.
        return ((Photo.Builder) DEFAULT_INSTANCE.toBuilder());
    }

    public static Photo.Builder newBuilder(Photo prototype) {
        // mergeFrom copies each field of prototype that is not at its default. For example, a
        // prototype with only width 640 yields a builder whose url stays empty.
        return ((Photo.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Photo}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Photo, Photo.Builder> implements
            PhotoOrBuilder {
        /**
         * The builder wraps an instance that starts as DEFAULT_INSTANCE. Every setter and clear
         * calls copyOnWrite first, so the wrapped message is copied before it changes and messages
         * already built from this builder keep their values.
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
        public Photo.Builder setUrl(String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

        /**
         * <code>string url = 1;</code>
         */
        public Photo.Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }

        /**
         * <code>string url = 1;</code>
         */
        public Photo.Builder setUrlBytes(ByteString value) {
            // A null or non-UTF-8 argument throws from Photo.setUrlBytes, and the url keeps its
            // previous value.
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }

        /**
         * <code>int32 width = 2;</code>
         */
        @Override
        public int getWidth() {
            return instance.getWidth();
        }

        /**
         * <code>int32 width = 2;</code>
         */
        public Photo.Builder setWidth(int value) {
            copyOnWrite();
            instance.setWidth(value);
            return this;
        }

        /**
         * <code>int32 width = 2;</code>
         */
        public Photo.Builder clearWidth() {
            copyOnWrite();
            instance.clearWidth();
            return this;
        }

        /**
         * <code>int32 height = 3;</code>
         */
        @Override
        public int getHeight() {
            return instance.getHeight();
        }

        /**
         * <code>int32 height = 3;</code>
         */
        public Photo.Builder setHeight(int value) {
            copyOnWrite();
            instance.setHeight(value);
            return this;
        }

        /**
         * <code>int32 height = 3;</code>
         */
        public Photo.Builder clearHeight() {
            copyOnWrite();
            instance.clearHeight();
            return this;
        }

        /**
         * <code>bool is_original = 4;</code>
         */
        @Override
        public boolean getIsOriginal() {
            return instance.getIsOriginal();
        }

        /**
         * <code>bool is_original = 4;</code>
         */
        public Photo.Builder setIsOriginal(boolean value) {
            copyOnWrite();
            instance.setIsOriginal(value);
            return this;
        }

        /**
         * <code>bool is_original = 4;</code>
         */
        public Photo.Builder clearIsOriginal() {
            copyOnWrite();
            instance.clearIsOriginal();
            return this;
        }

        /**
         * <code>int64 original_size = 5;</code>
         */
        @Override
        public long getOriginalSize() {
            return instance.getOriginalSize();
        }

        /**
         * <code>int64 original_size = 5;</code>
         */
        public Photo.Builder setOriginalSize(long value) {
            copyOnWrite();
            instance.setOriginalSize(value);
            return this;
        }

        /**
         * <code>int64 original_size = 5;</code>
         */
        public Photo.Builder clearOriginalSize() {
            copyOnWrite();
            instance.clearOriginalSize();
            return this;
        }

    }

    /**
     * Dispatches on the operation GeneratedMessageLite requests. MERGE_FROM_STREAM falls through
     * to return DEFAULT_INSTANCE after parsing, and a value with no case throws
     * UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Photo();
            }
            case IS_INITIALIZED: {
                // Returns a non-null object whatever the field values are; proto3 scalar fields
                // leave nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze, because all five fields hold immutable values and no
                // nested list or message needs locking.
                return null;
            }
            case NEW_BUILDER: {
                return new Photo.Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Photo other = (Photo) arg1;
                // Each visit call gets a presence flag for each side (not equal to its default)
                // and returns the value to keep. A merging visitor, for example, takes other's
                // value only when other's flag is true, so merging width 0 into width 640 keeps
                // 640.
                url_ = visitor.visitString(!url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                width_ = visitor.visitInt(width_ != 0, width_,
                        other.width_ != 0, other.width_);
                height_ = visitor.visitInt(height_ != 0, height_,
                        other.height_ != 0, other.height_);
                isOriginal_ = visitor.visitBoolean(isOriginal_ != false, isOriginal_,
                        other.isOriginal_ != false, other.isOriginal_);
                originalSize_ = visitor.visitLong(originalSize_ != 0L, originalSize_,
                        other.originalSize_ != 0L, other.originalSize_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown field numbers land here, as do known ones with an
                                // unexpected wire type (such as tag 18 for field 2). Their data is
                                // skipped and dropped. skipField returns false on an end-group
                                // tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2): a length-prefixed
                            // string that must be valid UTF-8, or reading throws.
                            case 10: {

                                url_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tags 16, 24, 32 and 40 are fields 2 to 5 with wire type 0 (varint);
                            // for example, 2 << 3 = 16. A field number seen twice keeps the later
                            // value.
                            case 16: {

                                width_ = input.readInt32();
                                break;
                            }
                            case 24: {

                                height_ = input.readInt32();
                                break;
                            }
                            case 32: {

                                isOriginal_ = input.readBool();
                                break;
                            }
                            case 40: {

                                originalSize_ = input.readInt64();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot declare checked exceptions, so a parse error leaves
                        // wrapped in a RuntimeException, with this partly filled instance attached
                        // as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException,
                        // so the wrapped cause always has the same type and carries the partial
                        // message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached both on request and by fall-through once parsing ends; the parsed data
                // stays in this instance, not in the returned value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile, and the second null test inside the lock stops two threads
                // that both saw null from each installing a parser.
                if (PARSER == null) {
                    synchronized (Photo.class) {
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

    // @@protoc_insertion_point(class_scope:Photo)
    private static final Photo DEFAULT_INSTANCE;

    static {
        // Created once when the class loads and frozen with makeImmutable. getDefaultInstance,
        // every parse overload, newBuilder and clearUrl all use it.
        DEFAULT_INSTANCE = new Photo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Photo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Photo> PARSER;

    public static com.google.protobuf.Parser<Photo> parser() {
        // getParserForType reaches the GET_PARSER branch, so this method shares the same lazily
        // created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
