/*
 * Holds one outgoing message record as a protobuf lite message with five scalar fields: group id,
 * text data, nts, push URI and flag. It can encode itself, be parsed and be built. Callers build
 * values through SendMsg.Builder, whose setters copy the current instance before writing and then
 * call the private setters here. writeTo and getSerializedSize encode only fields that differ from
 * zero or the empty string. The static parseFrom overloads hand DEFAULT_INSTANCE to the library,
 * which calls dynamicMethod to create a mutable instance and fill it in the MERGE_FROM_STREAM
 * loop. DEFAULT_INSTANCE and the lazily created PARSER are shared by every caller.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class SendMsg extends
        GeneratedMessageLite<SendMsg, SendMsg.Builder> implements
        SendMsgOrBuilder {
    /**
     * Both string fields start as empty strings rather than null, which the isEmpty checks in
     * writeTo, getSerializedSize and the VISIT branch depend on; the numeric fields keep Java's
     * zero.
     */
    private SendMsg() {
        data_ = "";
        pushUri_ = "";
    }

    public static final int GROUP_ID_FIELD_NUMBER = 1;
    /**
     * Zero stands for unset: a groupId of 0 is not written by writeTo and reads back as 0 after a
     * parse.
     */
    private long groupId_;

    /**
     * <code>int64 group_id = 1;</code>
     *
     * @return The groupId.
     */
    @java.lang.Override
    public long getGroupId() {
        return groupId_;
    }

    /**
     * <code>int64 group_id = 1;</code>
     *
     * @param value The groupId to set.
     */
    private void setGroupId(long value) {

        groupId_ = value;
    }

    /**
     * <code>int64 group_id = 1;</code>
     */
    private void clearGroupId() {

        groupId_ = 0L;
    }

    public static final int DATA_FIELD_NUMBER = 2;
    private String data_;

    /**
     * <code>string data = 2;</code>
     *
     * @return The data.
     */
    @java.lang.Override
    public String getData() {
        return data_;
    }

    /**
     * <code>string data = 2;</code>
     *
     * @return The bytes for data.
     */
    @java.lang.Override
    public ByteString getDataBytes() {
        // Encodes the string afresh on each call, so every call allocates a new ByteString.
        return ByteString.copyFromUtf8(data_);
    }

    /**
     * <code>string data = 2;</code>
     *
     * @param value The data to set.
     */
    private void setData(String value) {
        // Null is refused so data_ never holds null; to empty the field, use clearData instead.
        if (value == null) {
            throw new NullPointerException();
        }

        data_ = value;
    }

    /**
     * <code>string data = 2;</code>
     */
    private void clearData() {

        // Resets to the default instance's value, which is the empty string set by the
        // constructor.
        data_ = getDefaultInstance().getData();
    }

    /**
     * <code>string data = 2;</code>
     *
     * @param value The bytes for data to set.
     */
    private void setDataBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before decoding, so data_ only holds text
        // that readStringRequireUtf8 would also accept when parsing.
        checkByteStringIsUtf8(value);

        data_ = value.toStringUtf8();
    }

    public static final int NTS_FIELD_NUMBER = 3;
    private long nts_;

    /**
     * <code>int64 nts = 3;</code>
     *
     * @return The nts.
     */
    @java.lang.Override
    public long getNts() {
        return nts_;
    }

    /**
     * <code>int64 nts = 3;</code>
     *
     * @param value The nts to set.
     */
    private void setNts(long value) {

        nts_ = value;
    }

    /**
     * <code>int64 nts = 3;</code>
     */
    private void clearNts() {

        nts_ = 0L;
    }

    public static final int PUSH_URI_FIELD_NUMBER = 4;
    private String pushUri_;

    /**
     * <code>string push_uri = 4;</code>
     *
     * @return The pushUri.
     */
    @java.lang.Override
    public String getPushUri() {
        return pushUri_;
    }

    /**
     * <code>string push_uri = 4;</code>
     *
     * @return The bytes for pushUri.
     */
    @java.lang.Override
    public ByteString getPushUriBytes() {
        return ByteString.copyFromUtf8(pushUri_);
    }

    /**
     * <code>string push_uri = 4;</code>
     *
     * @param value The pushUri to set.
     */
    private void setPushUri(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        pushUri_ = value;
    }

    /**
     * <code>string push_uri = 4;</code>
     */
    private void clearPushUri() {

        pushUri_ = getDefaultInstance().getPushUri();
    }

    /**
     * <code>string push_uri = 4;</code>
     *
     * @param value The bytes for pushUri to set.
     */
    private void setPushUriBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Same UTF-8 rule as setDataBytes, so pushUri_ holds only text the parser would also
        // accept.
        checkByteStringIsUtf8(value);

        pushUri_ = value.toStringUtf8();
    }

    public static final int FLAG_FIELD_NUMBER = 5;
    private int flag_;

    /**
     * <code>int32 flag = 5;</code>
     *
     * @return The flag.
     */
    @java.lang.Override
    public int getFlag() {
        return flag_;
    }

    /**
     * <code>int32 flag = 5;</code>
     *
     * @param value The flag to set.
     */
    private void setFlag(int value) {

        flag_ = value;
    }

    /**
     * <code>int32 flag = 5;</code>
     */
    private void clearFlag() {

        flag_ = 0;
    }

    /**
     * Writes fields in field-number order and skips any that equal zero or the empty string, so a
     * message with every field at its default encodes to zero bytes. These skip conditions must
     * match getSerializedSize exactly, or the reported size will disagree with the bytes written.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        if (groupId_ != 0L) {
            output.writeInt64(1, groupId_);
        }
        if (!data_.isEmpty()) {
            output.writeString(2, getData());
        }
        if (nts_ != 0L) {
            output.writeInt64(3, nts_);
        }
        if (!pushUri_.isEmpty()) {
            output.writeString(4, getPushUri());
        }
        if (flag_ != 0) {
            output.writeInt32(5, flag_);
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; afterwards the cached total is
        // returned without recomputing, which is correct only while the fields stay unchanged.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Each term is tag size plus value size. A groupId of 5 costs 1 tag byte plus 1 varint
        // byte, 2 in all. Data "hi" costs 1 tag byte, 1 length byte and 2 text bytes, 4 in all. A
        // negative int64 takes a 10-byte varint, 11 bytes with its tag.
        size = 0;
        if (groupId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, groupId_);
        }
        if (!data_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getData());
        }
        if (nts_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, nts_);
        }
        if (!pushUri_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getPushUri());
        }
        if (flag_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, flag_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload passes DEFAULT_INSTANCE to the library's static helper as the prototype from
     * which a fresh instance is made and filled through dynamicMethod; malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static SendMsg parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SendMsg parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SendMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SendMsg parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SendMsg parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SendMsg parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another on one stream; yields null when the stream is already at its end.
     */
    public static SendMsg parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SendMsg parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SendMsg parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SendMsg parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SendMsg.Builder newBuilder() {
        // Starts from the empty default instance; the builder copies it before its first write, so
        // DEFAULT_INSTANCE itself stays unchanged.
        return (SendMsg.Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static SendMsg.Builder newBuilder(SendMsg prototype) {
        // Merges the prototype into a fresh builder; fields that are zero or empty in the
        // prototype stay at their defaults.
        return (SendMsg.Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code SendMsg}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SendMsg, SendMsg.Builder> implements
            SendMsgOrBuilder {
        private Builder() {
            // The builder wraps DEFAULT_INSTANCE until its first setter runs; each setter's
            // copyOnWrite then swaps in a private copy before any field changes.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 group_id = 1;</code>
         *
         * @return The groupId.
         */
        @Override
        public long getGroupId() {
            // Getters read the current instance directly without copying it.
            return instance.getGroupId();
        }

        /**
         * <code>int64 group_id = 1;</code>
         *
         * @param value The groupId to set.
         * @return This builder for chaining.
         */
        public SendMsg.Builder setGroupId(long value) {
            // copyOnWrite must come first, or the write would land in an instance that may be
            // shared with DEFAULT_INSTANCE or with a message already returned by build.
            copyOnWrite();
            instance.setGroupId(value);
            return this;
        }

        /**
         * <code>int64 group_id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public SendMsg.Builder clearGroupId() {
            copyOnWrite();
            instance.clearGroupId();
            return this;
        }

        /**
         * <code>string data = 2;</code>
         *
         * @return The data.
         */
        @Override
        public String getData() {
            return instance.getData();
        }

        /**
         * <code>string data = 2;</code>
         *
         * @return The bytes for data.
         */
        @Override
        public ByteString getDataBytes() {
            return instance.getDataBytes();
        }

        /**
         * <code>string data = 2;</code>
         *
         * @param value The data to set.
         * @return This builder for chaining.
         */
        public SendMsg.Builder setData(
                String value) {
            copyOnWrite();
            // A null value throws NullPointerException from the private setter after copyOnWrite
            // has run, so the field keeps its previous value.
            instance.setData(value);
            return this;
        }

        /**
         * <code>string data = 2;</code>
         *
         * @return This builder for chaining.
         */
        public SendMsg.Builder clearData() {
            copyOnWrite();
            instance.clearData();
            return this;
        }

        /**
         * <code>string data = 2;</code>
         *
         * @param value The bytes for data to set.
         * @return This builder for chaining.
         */
        public SendMsg.Builder setDataBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 is rejected by the private setter, leaving the field at its previous
            // value.
            instance.setDataBytes(value);
            return this;
        }

        /**
         * <code>int64 nts = 3;</code>
         *
         * @return The nts.
         */
        @Override
        public long getNts() {
            return instance.getNts();
        }

        /**
         * <code>int64 nts = 3;</code>
         *
         * @param value The nts to set.
         * @return This builder for chaining.
         */
        public SendMsg.Builder setNts(long value) {
            copyOnWrite();
            instance.setNts(value);
            return this;
        }

        /**
         * <code>int64 nts = 3;</code>
         *
         * @return This builder for chaining.
         */
        public SendMsg.Builder clearNts() {
            copyOnWrite();
            instance.clearNts();
            return this;
        }

        /**
         * <code>string push_uri = 4;</code>
         *
         * @return The pushUri.
         */
        @Override
        public String getPushUri() {
            return instance.getPushUri();
        }

        /**
         * <code>string push_uri = 4;</code>
         *
         * @return The bytes for pushUri.
         */
        @Override
        public ByteString getPushUriBytes() {
            return instance.getPushUriBytes();
        }

        /**
         * <code>string push_uri = 4;</code>
         *
         * @param value The pushUri to set.
         * @return This builder for chaining.
         */
        public SendMsg.Builder setPushUri(
                String value) {
            copyOnWrite();
            instance.setPushUri(value);
            return this;
        }

        /**
         * <code>string push_uri = 4;</code>
         *
         * @return This builder for chaining.
         */
        public SendMsg.Builder clearPushUri() {
            copyOnWrite();
            instance.clearPushUri();
            return this;
        }

        /**
         * <code>string push_uri = 4;</code>
         *
         * @param value The bytes for pushUri to set.
         * @return This builder for chaining.
         */
        public SendMsg.Builder setPushUriBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPushUriBytes(value);
            return this;
        }

        /**
         * <code>int32 flag = 5;</code>
         *
         * @return The flag.
         */
        @Override
        public int getFlag() {
            return instance.getFlag();
        }

        /**
         * <code>int32 flag = 5;</code>
         *
         * @param value The flag to set.
         * @return This builder for chaining.
         */
        public SendMsg.Builder setFlag(int value) {
            copyOnWrite();
            instance.setFlag(value);
            return this;
        }

        /**
         * <code>int32 flag = 5;</code>
         *
         * @return This builder for chaining.
         */
        public SendMsg.Builder clearFlag() {
            copyOnWrite();
            instance.clearFlag();
            return this;
        }
    }

    /**
     * The library reaches this single entry point for each reflective operation on the message,
     * choosing the action by method; any action not handled below throws
     * UnsupportedOperationException.
     */
    @Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A blank instance for the library to fill during parsing or to copy into for a
                // builder.
                return new SendMsg();
            }
            case IS_INITIALIZED: {
                // No field is required, so a non-null answer is returned to report the message as
                // initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Every field is a primitive or a String, so there is nothing further to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new SendMsg.Builder();
            }
            case VISIT: {
                // For each field the visitor receives whether this and other hold a non-default
                // value, plus both values. With the merge visitor, a zero or empty value in other
                // leaves this value in place. Merging groupId 0 into 7 keeps 7, while merging 9
                // into 7 gives 9.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                SendMsg other = (SendMsg) arg1;
                groupId_ = visitor.visitLong(groupId_ != 0L, groupId_,
                        other.groupId_ != 0L, other.groupId_);
                data_ = visitor.visitString(!data_.isEmpty(), data_,
                        !other.data_.isEmpty(), other.data_);
                nts_ = visitor.visitLong(nts_ != 0L, nts_,
                        other.nts_ != 0L, other.nts_);
                pushUri_ = visitor.visitString(!pushUri_.isEmpty(), pushUri_,
                        !other.pushUri_.isEmpty(), other.pushUri_);
                flag_ = visitor.visitInt(flag_ != 0, flag_,
                        other.flag_ != 0, other.flag_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // no repeated or oneof fields need extra merge work
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until readTag returns 0 at the end of input. Each tag is the field
                // number times 8 plus the wire type, so 8, 24 and 40 are varint fields 1, 3 and 5.
                // Tags 18 and 34 are length-delimited fields 2 and 4.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                groupId_ = input.readInt64();
                                break;
                            case 18:
                                // Rejects bytes that are not valid UTF-8, the same rule that
                                // setDataBytes enforces.
                                data_ = input.readStringRequireUtf8();
                                break;
                            case 24:
                                nts_ = input.readInt64();
                                break;
                            case 34:
                                pushUri_ = input.readStringRequireUtf8();
                                break;
                            case 40:
                                flag_ = input.readInt32();
                                break;
                            default:
                                // Fields with unknown numbers are skipped rather than failing, so
                                // input carrying extra fields still parses; skipField returns
                                // false on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both kinds of failure are wrapped in RuntimeException with the partly
                        // filled message attached, so the library can unwrap them and report what
                        // had been read so far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After parsing, the values live in the instance that was filled, so this returned
                // object is not the parse result.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so the unlocked read sees a fully
                // built parser, and the lock ensures that only one parser is ever stored.
                com.google.protobuf.Parser<SendMsg> parser = PARSER;
                if (parser == null) {
                    synchronized (SendMsg.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<SendMsg>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final SendMsg DEFAULT_INSTANCE;

    static {
        // Created with the constructor's zero and empty defaults and marked immutable so builders
        // copy it before writing; clearData, clearPushUri and newBuilder rely on those default
        // values.
        SendMsg defaultInstance = new SendMsg();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static SendMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SendMsg> PARSER;

    public static com.google.protobuf.Parser<SendMsg> parser() {
        // Goes through dynamicMethod with GET_PARSER, so the first call creates and stores PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
