/*
 * Holds one protobuf-lite message with two int32 fields (code, type) and three string fields
 * (message, msg, title), numbered 1 to 5, and converts it to and from the protobuf wire format.
 * Readers use the public getters or the static parseFrom overloads, which pass DEFAULT_INSTANCE to
 * the library. The library then calls dynamicMethod, whose MERGE_FROM_STREAM branch fills a fresh
 * instance field by field from the tag stream. Writers go through Builder, whose setters call
 * copyOnWrite and then the private setters on the wrapped instance. writeTo and getSerializedSize
 * share one rule, skipping zero ints and empty strings, so both must change together when a field
 * is added.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class BizError extends
        GeneratedMessageLite<BizError, BizError.Builder> implements
        BizErrorOrBuilder {
    /**
     * Wire field number of code; tag 8 in MERGE_FROM_STREAM is this number shifted left three
     * bits, combined with varint wire type 0.
     */
    public static final int CODE_FIELD_NUMBER = 1;
    /**
     * Zero is both the default and the absent value: writeTo omits it, so a sent 0 and an unset
     * code read back the same.
     */
    private int code_;

    /**
     * <pre>
     * 错误码 int32
     * </pre>
     * <p>
     * <code>int32 code = 1;</code>
     */
    @Override
    public int getCode() {
        return code_;
    }

    /**
     * <pre>
     * 错误码 int32
     * </pre>
     * <p>
     * <code>int32 code = 1;</code>
     */
    private void setCode(int value) {

        // Private, so only Builder changes it, after copyOnWrite; any int is stored, though a
        // negative one costs ten varint bytes on the wire.
        code_ = value;
    }

    /**
     * <pre>
     * 错误码 int32
     * </pre>
     * <p>
     * <code>int32 code = 1;</code>
     */
    private void clearCode() {

        code_ = 0;
    }

    /**
     * Tag 18 below is (2 << 3) | 2, which is field 2 with the length-delimited wire type.
     */
    public static final int MESSAGE_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor sets "", the setters reject null and parsing stores only decoded
     * strings, which lets writeTo call isEmpty without a null check.
     */
    private String message_;

    /**
     * <pre>
     * 消息 string
     * </pre>
     * <p>
     * <code>string message = 2;</code>
     */
    @Override
    public String getMessage() {
        return message_;
    }

    /**
     * <pre>
     * 消息 string
     * </pre>
     * <p>
     * <code>string message = 2;</code>
     */
    @Override
    public ByteString
    getMessageBytes() {
        // Encodes the String to UTF-8 on every call and builds a new ByteString each time, rather
        // than caching one.
        return ByteString.copyFromUtf8(message_);
    }

    /**
     * <pre>
     * 消息 string
     * </pre>
     * <p>
     * <code>string message = 2;</code>
     */
    private void setMessage(
            String value) {
        // Rejecting null keeps the never-null rule that writeTo, getSerializedSize and VISIT rely
        // on.
        if (value == null) {
            throw new NullPointerException();
        }

        message_ = value;
    }

    /**
     * <pre>
     * 消息 string
     * </pre>
     * <p>
     * <code>string message = 2;</code>
     */
    private void clearMessage() {

        // The default instance's message is "" from the constructor, so clearing restores the
        // empty state that is not serialized.
        message_ = getDefaultInstance().getMessage();
    }

    /**
     * <pre>
     * 消息 string
     * </pre>
     * <p>
     * <code>string message = 2;</code>
     */
    private void setMessageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws if the bytes are not valid UTF-8, so undecodable text is never stored and later
        // re-encoded differently.
        checkByteStringIsUtf8(value);

        message_ = value.toStringUtf8();
    }

    /**
     * Tag 24 below is (3 << 3) | 0, a varint.
     */
    public static final int TYPE_FIELD_NUMBER = 3;
    private int type_;

    /**
     * <pre>
     * 错误类型 int32
     * </pre>
     * <p>
     * <code>int32 type = 3;</code>
     */
    @Override
    public int getType() {
        return type_;
    }

    /**
     * <pre>
     * 错误类型 int32
     * </pre>
     * <p>
     * <code>int32 type = 3;</code>
     */
    private void setType(int value) {

        type_ = value;
    }

    /**
     * <pre>
     * 错误类型 int32
     * </pre>
     * <p>
     * <code>int32 type = 3;</code>
     */
    private void clearType() {

        type_ = 0;
    }

    /**
     * Tag 34 below is (4 << 3) | 2; msg_ keeps the same never-null rule as message_.
     */
    public static final int MSG_FIELD_NUMBER = 4;
    private String msg_;

    /**
     * <pre>
     * 错误详情 string
     * </pre>
     * <p>
     * <code>string msg = 4;</code>
     */
    @Override
    public String getMsg() {
        return msg_;
    }

    /**
     * <pre>
     * 错误详情 string
     * </pre>
     * <p>
     * <code>string msg = 4;</code>
     */
    @Override
    public ByteString
    getMsgBytes() {
        return ByteString.copyFromUtf8(msg_);
    }

    /**
     * <pre>
     * 错误详情 string
     * </pre>
     * <p>
     * <code>string msg = 4;</code>
     */
    private void setMsg(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        msg_ = value;
    }

    /**
     * <pre>
     * 错误详情 string
     * </pre>
     * <p>
     * <code>string msg = 4;</code>
     */
    private void clearMsg() {

        // Like clearMessage, this resets to "" taken from the default instance.
        msg_ = getDefaultInstance().getMsg();
    }

    /**
     * <pre>
     * 错误详情 string
     * </pre>
     * <p>
     * <code>string msg = 4;</code>
     */
    private void setMsgBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        msg_ = value.toStringUtf8();
    }

    /**
     * Tag 42 below is (5 << 3) | 2; title_ is never null either.
     */
    public static final int TITLE_FIELD_NUMBER = 5;
    private String title_;

    /**
     * <pre>
     * 标题 string
     * </pre>
     * <p>
     * <code>string title = 5;</code>
     */
    @Override
    public String getTitle() {
        return title_;
    }

    /**
     * <pre>
     * 标题 string
     * </pre>
     * <p>
     * <code>string title = 5;</code>
     */
    @Override
    public ByteString
    getTitleBytes() {
        return ByteString.copyFromUtf8(title_);
    }

    /**
     * <pre>
     * 标题 string
     * </pre>
     * <p>
     * <code>string title = 5;</code>
     */
    private void setTitle(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        title_ = value;
    }

    /**
     * <pre>
     * 标题 string
     * </pre>
     * <p>
     * <code>string title = 5;</code>
     */
    private void clearTitle() {

        title_ = getDefaultInstance().getTitle();
    }

    /**
     * <pre>
     * 标题 string
     * </pre>
     * <p>
     * <code>string title = 5;</code>
     */
    private void setTitleBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        title_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields go out in field-number order, and proto3 defaults are skipped: code 5 with
        // everything else default writes just the two bytes 0x08 0x05.
        if (code_ != 0) {
            output.writeInt32(1, code_);
        }
        if (!message_.isEmpty()) {
            output.writeString(2, getMessage());
        }
        if (type_ != 0) {
            output.writeInt32(3, type_);
        }
        if (!msg_.isEmpty()) {
            output.writeString(4, getMsg());
        }
        if (!title_.isEmpty()) {
            output.writeString(5, getTitle());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed; otherwise the cached value is reused, which is
        // valid only because an instance is not changed once it leaves a builder.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: code 5 and title "ab" give computeInt32Size(1, 5) = 1 tag byte + 1 varint byte
        // = 2, plus computeStringSize(5, "ab") = 1 tag + 1 length + 2 bytes = 4, for a total of 6.
        // A code of -1 is sign-extended to a ten-byte varint and costs 11.
        size = 0;
        if (code_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, code_);
        }
        if (!message_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getMessage());
        }
        if (type_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, type_);
        }
        if (!msg_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getMsg());
        }
        if (!title_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getTitle());
        }
        // Cached so that repeated size queries during writing do not redo the sums.
        memoizedSerializedSize = size;
        return size;
    }

    public static BizError parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload passes DEFAULT_INSTANCE as the prototype; the library creates a
        // blank instance through NEW_MUTABLE_INSTANCE, fills it through MERGE_FROM_STREAM, and
        // throws InvalidProtocolBufferException on malformed input.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BizError parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BizError parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BizError parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BizError parseFrom(InputStream input)
            throws IOException {
        // Treats the whole remaining stream as one message, reading until end of input.
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BizError parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BizError parseDelimitedFrom(InputStream input)
            throws IOException {
        // Expects a varint length prefix before the message bytes, so several messages can be read
        // one after another from a single stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BizError parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BizError parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BizError parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance yields a Builder whose fields all hold defaults.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(BizError prototype) {
        // Merges prototype into defaults through the VISIT branch, so each non-zero, non-empty
        // field of prototype is copied and the rest stay default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        // Single entry point the protobuf-lite runtime uses for per-type operations; each case
        // returns a result, except MERGE_FROM_STREAM, which falls through.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Parsers start from this blank instance, with ints at 0 and strings at "", and
                // fill it in.
                return new BizError();
            }
            case IS_INITIALIZED: {
                // Proto3 fields are never required, so there is nothing to check before reporting
                // the message as initialized.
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
            case VISIT: {
                // For a merge, each visit call keeps this object's field unless other's is set
                // (non-zero or non-empty). Merging code 3 with an other whose code is 0 keeps 3,
                // so a default in other never clears a field.
                Visitor visitor = (Visitor) arg0;
                BizError other = (BizError) arg1;
                code_ = visitor.visitInt(code_ != 0, code_, other.code_ != 0, other.code_);
                message_ = visitor.visitString(
                        !message_.isEmpty(), message_,
                        !other.message_.isEmpty(), other.message_);
                type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                msg_ = visitor.visitString(
                        !msg_.isEmpty(), msg_,
                        !other.msg_.isEmpty(), other.msg_);
                title_ = visitor.visitString(
                        !title_.isEmpty(), title_,
                        !other.title_.isEmpty(), other.title_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until tag 0, which marks end of input, or until skipField returns
                // false for an end-group tag.
                while (!done) {
                    try {
                        // A tag is (fieldNumber << 3) | wireType: 8 and 24 are varint fields 1 and
                        // 3, while 18, 34 and 42 are length-delimited fields 2, 4 and 5.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // The default label comes first, but a Java switch matches by value,
                            // so known tags still reach their own cases. Unknown fields are
                            // skipped without being stored, so they are lost if the message is
                            // written again.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // If a tag appears twice, the later value overwrites the earlier
                                // one.
                                code_ = input.readInt32();
                                break;
                            }
                            case 18: {
                                // Invalid UTF-8 makes this throw InvalidProtocolBufferException,
                                // which the catch below handles.
                                String s = input.readStringRequireUtf8();

                                message_ = s;
                                break;
                            }
                            case 24: {

                                type_ = input.readInt32();
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                msg_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                title_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // wrapped in RuntimeException, with the partly filled instance attached
                        // through setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException,
                        // so callers see one exception type that carries the unfinished message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // When the read loop ends, control falls through from MERGE_FROM_STREAM into this
            // case, so that branch also returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER makes the parser built inside the
                // lock visible to threads that skip the lock, and at most one parser is created.
                if (PARSER == null) {
                    synchronized (BizError.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
    }

    /**
     * Strings start as "" rather than null so that the isEmpty checks in writeTo,
     * getSerializedSize and VISIT work on a blank instance.
     */
    private BizError() {
        message_ = "";
        msg_ = "";
        title_ = "";
    }

    /**
     * <pre>
     * 业务逻辑报错
     * </pre>
     * <p>
     * Protobuf type {@code BizError}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    BizError, Builder>
            implements
            BizErrorOrBuilder {
        // Construct using com.ixvirio.app.domain.protocolBuffer.BizError.newBuilder()
        private Builder() {
            // The builder wraps the shared default instance until the first setter runs; that
            // setter's copyOnWrite gives the builder its own mutable copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 错误码 int32
         * </pre>
         * <p>
         * <code>int32 code = 1;</code>
         */
        @Override
        public int getCode() {
            return instance.getCode();
        }

        /**
         * <pre>
         * 错误码 int32
         * </pre>
         * <p>
         * <code>int32 code = 1;</code>
         */
        public Builder setCode(int value) {
            // copyOnWrite must come before the private setter; otherwise the write would land in
            // the shared default instance or in a message already returned by build().
            copyOnWrite();
            instance.setCode(value);
            return this;
        }

        /**
         * <pre>
         * 错误码 int32
         * </pre>
         * <p>
         * <code>int32 code = 1;</code>
         */
        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }


        /**
         * <pre>
         * 消息 string
         * </pre>
         * <p>
         * <code>string message = 2;</code>
         */
        @Override
        public String getMessage() {
            return instance.getMessage();
        }

        /**
         * <pre>
         * 消息 string
         * </pre>
         * <p>
         * <code>string message = 2;</code>
         */
        @Override
        public ByteString
        getMessageBytes() {
            return instance.getMessageBytes();
        }

        /**
         * <pre>
         * 消息 string
         * </pre>
         * <p>
         * <code>string message = 2;</code>
         */
        public Builder setMessage(
                String value) {
            copyOnWrite();
            // A null value throws NullPointerException here, after copyOnWrite, and leaves the
            // previous message value in place.
            instance.setMessage(value);
            return this;
        }

        /**
         * <pre>
         * 消息 string
         * </pre>
         * <p>
         * <code>string message = 2;</code>
         */
        public Builder clearMessage() {
            copyOnWrite();
            instance.clearMessage();
            return this;
        }

        /**
         * <pre>
         * 消息 string
         * </pre>
         * <p>
         * <code>string message = 2;</code>
         */
        public Builder setMessageBytes(
                ByteString value) {
            copyOnWrite();
            // Bytes that are not valid UTF-8 throw here and leave the field unchanged.
            instance.setMessageBytes(value);
            return this;
        }


        /**
         * <pre>
         * 错误类型 int32
         * </pre>
         * <p>
         * <code>int32 type = 3;</code>
         */
        @Override
        public int getType() {
            return instance.getType();
        }

        /**
         * <pre>
         * 错误类型 int32
         * </pre>
         * <p>
         * <code>int32 type = 3;</code>
         */
        public Builder setType(int value) {
            copyOnWrite();
            // Same copy-then-write order as setCode.
            instance.setType(value);
            return this;
        }

        /**
         * <pre>
         * 错误类型 int32
         * </pre>
         * <p>
         * <code>int32 type = 3;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }


        /**
         * <pre>
         * 错误详情 string
         * </pre>
         * <p>
         * <code>string msg = 4;</code>
         */
        @Override
        public String getMsg() {
            return instance.getMsg();
        }

        /**
         * <pre>
         * 错误详情 string
         * </pre>
         * <p>
         * <code>string msg = 4;</code>
         */
        @Override
        public ByteString
        getMsgBytes() {
            return instance.getMsgBytes();
        }

        /**
         * <pre>
         * 错误详情 string
         * </pre>
         * <p>
         * <code>string msg = 4;</code>
         */
        public Builder setMsg(
                String value) {
            copyOnWrite();
            // A null msg throws before anything is stored.
            instance.setMsg(value);
            return this;
        }

        /**
         * <pre>
         * 错误详情 string
         * </pre>
         * <p>
         * <code>string msg = 4;</code>
         */
        public Builder clearMsg() {
            copyOnWrite();
            instance.clearMsg();
            return this;
        }

        /**
         * <pre>
         * 错误详情 string
         * </pre>
         * <p>
         * <code>string msg = 4;</code>
         */
        public Builder setMsgBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMsgBytes(value);
            return this;
        }


        /**
         * <pre>
         * 标题 string
         * </pre>
         * <p>
         * <code>string title = 5;</code>
         */
        @Override
        public String getTitle() {
            return instance.getTitle();
        }

        /**
         * <pre>
         * 标题 string
         * </pre>
         * <p>
         * <code>string title = 5;</code>
         */
        @Override
        public ByteString
        getTitleBytes() {
            return instance.getTitleBytes();
        }

        /**
         * <pre>
         * 标题 string
         * </pre>
         * <p>
         * <code>string title = 5;</code>
         */
        public Builder setTitle(
                String value) {
            copyOnWrite();
            // A null title throws before anything is stored.
            instance.setTitle(value);
            return this;
        }

        /**
         * <pre>
         * 标题 string
         * </pre>
         * <p>
         * <code>string title = 5;</code>
         */
        public Builder clearTitle() {
            copyOnWrite();
            instance.clearTitle();
            return this;
        }

        /**
         * <pre>
         * 标题 string
         * </pre>
         * <p>
         * <code>string title = 5;</code>
         */
        public Builder setTitleBytes(
                ByteString value) {
            copyOnWrite();
            // Bytes that are not valid UTF-8 throw here and leave title unchanged.
            instance.setTitleBytes(value);
            return this;
        }
    }

    /**
     * Shared immutable prototype, read by parseFrom, newBuilder, the Builder constructor and the
     * clear methods for the string fields.
     */
    private static final BizError DEFAULT_INSTANCE;

    static {
        // Built in a static block and frozen with makeImmutable before any builder or parser can
        // reach it.
        DEFAULT_INSTANCE = new BizError();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static BizError getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request builds it.
     */
    private static volatile Parser<BizError> PARSER;

    public static Parser<BizError> parser() {
        // Goes through GET_PARSER, so the first call here creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
