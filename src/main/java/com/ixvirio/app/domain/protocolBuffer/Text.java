/*
 * Holds one chat text with a single string field, content, and converts it to and from the
 * protobuf wire format. Only Builder calls the private setters, after copying its wrapped
 * instance, so a built Text is not changed from outside. Serialization skips content when it is
 * empty. Every static parseFrom overload starts from DEFAULT_INSTANCE and fills a new instance
 * through the MERGE_FROM_STREAM branch of dynamicMethod. The serialized size is cached after it is
 * first computed.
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
 * Text content of a chat message.
 * Protobuf type {@code Text}
 */
public final class Text extends
        GeneratedMessageLite<Text, Text.Builder> implements
        TextOrBuilder {
    /**
     * Starts content_ as "" rather than null, because writeTo, getSerializedSize and VISIT all
     * call content_.isEmpty().
     */
    private Text() {
        content_ = "";
    }

    public static final int CONTENT_FIELD_NUMBER = 1;
    private String content_;

    /**
     * <code>string content = 1;</code>
     */
    @Override
    public String getContent() {
        return content_;
    }

    /**
     * <code>string content = 1;</code>
     */
    @Override
    public ByteString getContentBytes() {
        // Encodes again on every call. For example, "héllo" gives 6 bytes, because é takes two
        // bytes in UTF-8.
        return ByteString.copyFromUtf8(content_);
    }

    /**
     * Rejecting null keeps content_ non-null. Only Builder.setContent reaches this method.
     */
    private void setContent(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        content_ = value;
    }

    private void clearContent() {

        // Resets to the default instance's empty string, so writeTo then omits the field.
        content_ = getDefaultInstance().getContent();
    }

    private void setContentBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8, so decoding never stores replacement characters
        // in place of malformed input.
        checkByteStringIsUtf8(value);

        content_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty content is omitted, so a default Text serializes to zero bytes and parses back to
        // the same empty content.
        if (!content_.isEmpty()) {
            output.writeString(1, getContent());
        }
    }

    @Override
    public int getSerializedSize() {
        // The cache holds -1 until the first call, and the stored sum is returned after that.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Example: content "hi" takes 1 tag byte, 1 length byte and 2 data bytes, 4 in all. A
        // 200-byte content needs a 2-byte length varint, giving 203.
        size = 0;
        if (!content_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getContent());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload passes DEFAULT_INSTANCE to the GeneratedMessageLite helper, which creates a
     * new Text and fills it through MERGE_FROM_STREAM.
     */
    public static Text parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Text parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Text parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Text parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Text parseFrom(
            java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Text parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then that many bytes, so successive messages on one
     * stream stay apart.
     */
    public static Text parseDelimitedFrom(
            java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Text parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Text parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Text parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Text.Builder newBuilder() {
        // The builder wraps the shared default until the first setter copies it.
        return ((Text.Builder) DEFAULT_INSTANCE.toBuilder());
    }

    public static Text.Builder newBuilder(Text prototype) {
        // mergeFrom takes the prototype's content only when it is not empty, so an empty prototype
        // leaves the builder's content empty.
        return ((Text.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Text}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Text, Text.Builder> implements
            TextOrBuilder {
        /**
         * Every setter and clear calls copyOnWrite before it changes instance, so messages already
         * built from this builder keep their content.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string content = 1;</code>
         */
        @Override
        public String getContent() {
            return instance.getContent();
        }

        /**
         * <code>string content = 1;</code>
         */
        @Override
        public ByteString getContentBytes() {
            return instance.getContentBytes();
        }

        /**
         * <code>string content = 1;</code>
         */
        public Text.Builder setContent(String value) {
            copyOnWrite();
            instance.setContent(value);
            return this;
        }

        /**
         * <code>string content = 1;</code>
         */
        public Text.Builder clearContent() {
            copyOnWrite();
            instance.clearContent();
            return this;
        }

        /**
         * <code>string content = 1;</code>
         */
        public Text.Builder setContentBytes(ByteString value) {
            // A null or non-UTF-8 argument throws from Text.setContentBytes, and the content keeps
            // its previous value.
            copyOnWrite();
            instance.setContentBytes(value);
            return this;
        }

    }

    /**
     * Dispatches on the operation GeneratedMessageLite requests. MERGE_FROM_STREAM falls through
     * to GET_DEFAULT_INSTANCE, and a value with no case throws UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Text();
            }
            case IS_INITIALIZED: {
                // Returns a non-null object for any content, since a single string field leaves
                // nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // A String field needs no freezing, so there is nothing to do here.
                return null;
            }
            case NEW_BUILDER: {
                return new Text.Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Text other = (Text) arg1;
                // The presence flags are "not empty". With a merging visitor, merging "" into "hi"
                // keeps "hi", and merging "bye" into "hi" gives "bye".
                content_ = visitor.visitString(!content_.isEmpty(), content_,
                        !other.content_.isEmpty(), other.content_);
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
                        // A tag of 0 marks the end of input and ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Other tags are skipped and their data dropped, including field 1
                                // sent with a wrong wire type. An end-group tag makes skipField
                                // return false and stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1, wire type 2 (1 << 3 | 2). Invalid UTF-8 makes
                            // readStringRequireUtf8 throw, and a second occurrence replaces the
                            // first.
                            case 10: {

                                content_ = input.readStringRequireUtf8();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked exceptions cannot leave dynamicMethod, so they are wrapped in a
                        // RuntimeException with this partly parsed instance attached.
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
                // Also reached by fall-through after parsing; the parsed content stays in this
                // instance, not in the returned default.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile, and the inner null test stops two threads from each creating
                // a parser.
                if (PARSER == null) {
                    synchronized (Text.class) {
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

    // @@protoc_insertion_point(class_scope:Text)
    private static final Text DEFAULT_INSTANCE;

    static {
        // Built and frozen once when the class loads. Parsing, newBuilder and clearContent all
        // read from it.
        DEFAULT_INSTANCE = new Text();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Text getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Text> PARSER;

    public static com.google.protobuf.Parser<Text> parser() {
        // Goes through getParserForType, which reaches GET_PARSER and returns the same lazily
        // created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
