/*
 * Video is an immutable protobuf-lite message holding two UTF-8 strings (url, cover_url) and three
 * int32 numbers (width, height, duration), which only its Builder can change. Builder setters call
 * copyOnWrite and then the message's private setters on the builder's working instance. writeTo
 * and getSerializedSize emit only fields that differ from their defaults. Every static parseFrom
 * overload starts from DEFAULT_INSTANCE and ends in dynamicMethod, whose MERGE_FROM_STREAM case
 * fills a fresh instance tag by tag. DEFAULT_INSTANCE is built once in the static block and is
 * shared by the clear methods, the builders and parsing.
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
 * Short video content: video and cover keys, cover size and duration in seconds.
 * Protobuf type {@code Video}
 */
public final class Video extends
        GeneratedMessageLite<Video, Video.Builder> implements
        VideoOrBuilder {
    /**
     * Strings start as "" rather than null because writeTo, getSerializedSize and VISIT call
     * isEmpty on them; the int fields keep Java's default of 0.
     */
    private Video() {
        url_ = "";
        coverUrl_ = "";
    }

    /**
     * The wire tag of this field in MERGE_FROM_STREAM comes from this number and the wire type,
     * e.g. (1 << 3) | 2 = 10 for a length-delimited string.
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
        // Each call encodes url_ again, because only the String form is stored, so repeated calls
        // each allocate a new ByteString.
        return ByteString.copyFromUtf8(url_);
    }

    /**
     * Reached only through Builder.setUrl, after copyOnWrite; a null value throws
     * NullPointerException and leaves the field as it was, so clearUrl is the way to reset it.
     */
    private void setUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        url_ = value;
    }

    private void clearUrl() {

        // The default instance's url is "", so this amounts to assigning the empty string, which
        // writeTo then leaves out.
        url_ = getDefaultInstance().getUrl();
    }

    private void setUrlBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are refused here (the library throws
        // IllegalArgumentException) instead of being decoded with replacement characters.
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    /**
     * Field 2 as a length-delimited string gives tag (2 << 3) | 2 = 18.
     */
    public static final int COVER_URL_FIELD_NUMBER = 2;
    private String coverUrl_;

    /**
     * <code>string cover_url = 2;</code>
     */
    @Override
    public String getCoverUrl() {
        return coverUrl_;
    }

    /**
     * <code>string cover_url = 2;</code>
     */
    @Override
    public ByteString getCoverUrlBytes() {
        return ByteString.copyFromUtf8(coverUrl_);
    }

    private void setCoverUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        coverUrl_ = value;
    }

    private void clearCoverUrl() {

        coverUrl_ = getDefaultInstance().getCoverUrl();
    }

    private void setCoverUrlBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        coverUrl_ = value.toStringUtf8();
    }

    public static final int WIDTH_FIELD_NUMBER = 3;
    /**
     * No range check is made: any int32, negative included, is stored and serialized, and 0 stands
     * for unset and is not written.
     */
    private int width_;

    /**
     * <code>int32 width = 3;</code>
     */
    @Override
    public int getWidth() {
        return width_;
    }

    private void setWidth(int value) {

        width_ = value;
    }

    private void clearWidth() {

        width_ = 0;
    }

    public static final int HEIGHT_FIELD_NUMBER = 4;
    private int height_;

    /**
     * <code>int32 height = 4;</code>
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

    public static final int DURATION_FIELD_NUMBER = 5;
    /**
     * Kept as given; a negative duration is sign-extended to 64 bits on the wire and so costs a
     * 10-byte varint.
     */
    private int duration_;

    /**
     * <code>int32 duration = 5;</code>
     */
    @Override
    public int getDuration() {
        return duration_;
    }

    private void setDuration(int value) {

        duration_ = value;
    }

    private void clearDuration() {

        duration_ = 0;
    }

    /**
     * Writes fields in number order and skips each empty string and zero number, so a default
     * Video serializes to zero bytes; the conditions must stay identical to those in
     * getSerializedSize or the computed size will not match the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!url_.isEmpty()) {
            output.writeString(1, getUrl());
        }
        if (!coverUrl_.isEmpty()) {
            output.writeString(2, getCoverUrl());
        }
        if (width_ != 0) {
            output.writeInt32(3, width_);
        }
        if (height_ != 0) {
            output.writeInt32(4, height_);
        }
        if (duration_ != 0) {
            output.writeInt32(5, duration_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call and is reused afterwards, which is
        // sound only because builders copy a built message before changing it.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!url_.isEmpty()) {
            // Example: url "ab" costs 1 tag byte + 1 length byte + 2 data bytes = 4, and width 720
            // adds 1 tag byte + 2 varint bytes = 3, so a Video with only these two fields is 7
            // bytes.
            size += CodedOutputStream
                    .computeStringSize(1, getUrl());
        }
        if (!coverUrl_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getCoverUrl());
        }
        if (width_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, width_);
        }
        if (height_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, height_);
        }
        if (duration_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, duration_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the inherited static parser, which runs
     * MERGE_FROM_STREAM below; malformed data ends in InvalidProtocolBufferException.
     */
    public static Video parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Video parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Video parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Video parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Video parseFrom(
            java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Video parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one Video, so several
     * messages can follow one another on one stream.
     */
    public static Video parseDelimitedFrom(
            java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Video parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Video parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Video parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Video.Builder newBuilder() {
        // The builder starts with every field at its default, so build() without any setter gives
        // a Video equal to the default instance.
        return ((Video.Builder) DEFAULT_INSTANCE.toBuilder());
    }

    public static Video.Builder newBuilder(Video prototype) {
        // mergeFrom copies every non-empty string and non-zero number of prototype onto the fresh
        // builder; its default fields already match.
        return ((Video.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Video}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Video, Video.Builder> implements
            VideoOrBuilder {
        /**
         * The builder works on a mutable instance; every setter and clear below calls copyOnWrite
         * first, so that a Video already returned by build() is copied rather than changed.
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
        public Video.Builder setUrl(String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

        /**
         * <code>string url = 1;</code>
         */
        public Video.Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }

        /**
         * <code>string url = 1;</code>
         */
        public Video.Builder setUrlBytes(ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }

        /**
         * <code>string cover_url = 2;</code>
         */
        @Override
        public String getCoverUrl() {
            return instance.getCoverUrl();
        }

        /**
         * <code>string cover_url = 2;</code>
         */
        @Override
        public ByteString getCoverUrlBytes() {
            return instance.getCoverUrlBytes();
        }

        /**
         * <code>string cover_url = 2;</code>
         */
        public Video.Builder setCoverUrl(String value) {
            copyOnWrite();
            instance.setCoverUrl(value);
            return this;
        }

        /**
         * <code>string cover_url = 2;</code>
         */
        public Video.Builder clearCoverUrl() {
            copyOnWrite();
            instance.clearCoverUrl();
            return this;
        }

        /**
         * <code>string cover_url = 2;</code>
         */
        public Video.Builder setCoverUrlBytes(ByteString value) {
            copyOnWrite();
            instance.setCoverUrlBytes(value);
            return this;
        }

        /**
         * <code>int32 width = 3;</code>
         */
        @Override
        public int getWidth() {
            return instance.getWidth();
        }

        /**
         * <code>int32 width = 3;</code>
         */
        public Video.Builder setWidth(int value) {
            copyOnWrite();
            instance.setWidth(value);
            return this;
        }

        /**
         * <code>int32 width = 3;</code>
         */
        public Video.Builder clearWidth() {
            copyOnWrite();
            instance.clearWidth();
            return this;
        }

        /**
         * <code>int32 height = 4;</code>
         */
        @Override
        public int getHeight() {
            return instance.getHeight();
        }

        /**
         * <code>int32 height = 4;</code>
         */
        public Video.Builder setHeight(int value) {
            copyOnWrite();
            instance.setHeight(value);
            return this;
        }

        /**
         * <code>int32 height = 4;</code>
         */
        public Video.Builder clearHeight() {
            copyOnWrite();
            instance.clearHeight();
            return this;
        }

        /**
         * <code>int32 duration = 5;</code>
         */
        @Override
        public int getDuration() {
            return instance.getDuration();
        }

        /**
         * <code>int32 duration = 5;</code>
         */
        public Video.Builder setDuration(int value) {
            copyOnWrite();
            instance.setDuration(value);
            return this;
        }

        /**
         * <code>int32 duration = 5;</code>
         */
        public Video.Builder clearDuration() {
            copyOnWrite();
            instance.clearDuration();
            return this;
        }

    }

    /**
     * GeneratedMessageLite dispatches instance and builder creation, merging, stream parsing and
     * parser lookup through this switch; any method kind not listed throws
     * UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Video();
            }
            case IS_INITIALIZED: {
                // Video has only scalar fields and no required ones, so nothing is checked here.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing: every field is a String or an int, both immutable
                // already.
                return null;
            }
            case NEW_BUILDER: {
                return new Video.Builder();
            }
            // Serves both merging and equality: for each field both sides pass a presence flag
            // (non-empty or non-zero); when merging, a present value in other replaces this one
            // and an absent one keeps it, e.g. merging url "b" into "a" gives "b", while merging
            // "" keeps "a".
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Video other = (Video) arg1;
                url_ = visitor.visitString(!url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                coverUrl_ = visitor.visitString(!coverUrl_.isEmpty(), coverUrl_,
                        !other.coverUrl_.isEmpty(), other.coverUrl_);
                width_ = visitor.visitInt(width_ != 0, width_,
                        other.width_ != 0, other.width_);
                height_ = visitor.visitInt(height_ != 0, height_,
                        other.height_ != 0, other.height_);
                duration_ = visitor.visitInt(duration_ != 0, duration_,
                        other.duration_ != 0, other.duration_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            // Reads tags until readTag returns 0 at end of input; 10 and 18 are fields 1 and 2 as
            // strings, 24, 32 and 40 are fields 3, 4 and 5 as varints, and a field seen twice
            // keeps the last value read.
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
                                // Unknown fields, and known fields arriving with another wire
                                // type, are skipped and not kept; skipField returns false on an
                                // end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {

                                // Invalid UTF-8 makes readStringRequireUtf8 throw
                                // InvalidProtocolBufferException instead of producing replacement
                                // characters.
                                url_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 18: {

                                coverUrl_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 24: {

                                width_ = input.readInt32();
                                break;
                            }
                            case 32: {

                                height_ = input.readInt32();
                                break;
                            }
                            case 40: {

                                duration_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot declare checked exceptions, so the failure is
                        // wrapped in a RuntimeException, with this partly filled instance attached
                        // through setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O error is first turned into an InvalidProtocolBufferException
                        // carrying the same message text, then wrapped the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached directly and also by falling through once a stream merge finishes; in
                // that case the parsed values are in this instance, not in the default returned
                // here.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so a thread that sees it non-null
                // also sees a fully built parser, and the lock lets only one thread create it.
                if (PARSER == null) {
                    synchronized (Video.class) {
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

    // @@protoc_insertion_point(class_scope:Video)
    private static final Video DEFAULT_INSTANCE;

    static {
        // Built once when the class loads and frozen; every clear method reads its values, and
        // builders and the parser start from it.
        DEFAULT_INSTANCE = new Video();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Video getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Video> PARSER;

    public static com.google.protobuf.Parser<Video> parser() {
        // Goes through GET_PARSER, which creates the shared parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
