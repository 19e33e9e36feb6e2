/*
 * Defines an immutable protobuf-lite message with six proto3 fields: three 64-bit integers, one
 * 32-bit integer and two UTF-8 strings. Callers change values only through the nested Builder,
 * which copies its wrapped instance before each write and then calls the private setters. Encoding
 * runs through writeTo and getSerializedSize, which skip any field holding its default. Decoding
 * enters dynamicMethod's MERGE_FROM_STREAM branch through the static parseFrom overloads and the
 * shared lazily created parser. The frozen DEFAULT_INSTANCE is the template for parsing, for new
 * builders and for resetting string fields.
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

public final class Msg extends
        GeneratedMessageLite<Msg, Msg.Builder> implements
        MsgOrBuilder {
    /**
     * Both string fields start empty rather than null, so the isEmpty checks in writeTo,
     * getSerializedSize and the visitor never see null.
     */
    private Msg() {
        data_ = "";
        pushUri_ = "";
    }

    /**
     * Each field number becomes the wire tag (number << 3) | wire type, which is where the case
     * labels in MERGE_FROM_STREAM come from.
     */
    public static final int SEQ_FIELD_NUMBER = 1;
    private long seq_;

    @Override
    public long getSeq() {
        return seq_;
    }

    /**
     * The instance setters and clearers are private, so only Builder can reach them, and only
     * after its copy-on-write step.
     */
    private void
    setSeq(long value) {

        seq_ = value;
    }

    private void
    clearSeq() {

        seq_ = 0L;
    }

    public static final int GROUP_ID_FIELD_NUMBER = 2;
    private long groupId_;

    @Override
    public long getGroupId() {
        return groupId_;
    }

    private void
    setGroupId(long value) {

        groupId_ = value;
    }

    private void
    clearGroupId() {

        groupId_ = 0L;
    }

    public static final int SEND_ID_FIELD_NUMBER = 3;
    private int sendId_;

    @Override
    public int getSendId() {
        return sendId_;
    }

    private void
    setSendId(int value) {

        sendId_ = value;
    }

    private void
    clearSendId() {

        sendId_ = 0;
    }

    public static final int DATA_FIELD_NUMBER = 4;
    private String data_;

    @Override
    public String getData() {
        return data_;
    }

    @Override
    public ByteString
    getDataBytes() {
        // Builds a new UTF-8 ByteString on every call, so callers that read often should keep the
        // result.
        return ByteString.copyFromUtf8(data_);
    }

    private void
    setData(String value) {
        // Null is rejected; to unset the field, call clearData, which stores the empty string that
        // proto3 treats as absent.
        if (value == null) {
            throw new NullPointerException();
        }

        data_ = value;
    }

    private void
    clearData() {

        // The default instance's data is the empty string, so clearing returns the field to its
        // unset, unwritten state.
        data_ = getDefaultInstance().getData();
    }

    private void
    setDataBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before they are decoded, so the stored string
        // always round-trips.
        checkByteStringIsUtf8(value);

        data_ = value.toStringUtf8();
    }

    public static final int NTS_FIELD_NUMBER = 5;
    private long nts_;

    @Override
    public long getNts() {
        return nts_;
    }

    private void
    setNts(long value) {

        nts_ = value;
    }

    private void
    clearNts() {

        nts_ = 0L;
    }

    public static final int PUSH_URI_FIELD_NUMBER = 6;
    private String pushUri_;

    @Override
    public String getPushUri() {
        return pushUri_;
    }

    @Override
    public ByteString
    getPushUriBytes() {
        return ByteString.copyFromUtf8(pushUri_);
    }

    private void
    setPushUri(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        pushUri_ = value;
    }

    private void
    clearPushUri() {

        pushUri_ = getDefaultInstance().getPushUri();
    }

    private void
    setPushUriBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        pushUri_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Proto3 omits defaults: zero numbers and empty strings write nothing. Fields go out in
        // field-number order, and this set of checks must stay in step with getSerializedSize.
        if (seq_ != 0) {
            output.writeInt64(1, seq_);
        }
        if (groupId_ != 0) {
            output.writeInt64(2, groupId_);
        }
        if (sendId_ != 0) {
            // int32 is written as a sign-extended varint, so any negative sendId takes ten bytes
            // on the wire.
            output.writeInt32(3, sendId_);
        }
        if (!data_.isEmpty()) {
            output.writeString(4, getData());
        }
        if (nts_ != 0) {
            output.writeInt64(5, nts_);
        }
        if (!pushUri_.isEmpty()) {
            output.writeString(6, getPushUri());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. A built message's fields do not
        // change, so the first result is cached and returned on later calls.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (seq_ != 0) {
            // For example, seq = 300 costs one tag byte plus a two-byte varint, which gives 3
            // bytes.
            size += CodedOutputStream.computeInt64Size(1, seq_);
        }
        if (groupId_ != 0) {
            size += CodedOutputStream.computeInt64Size(2, groupId_);
        }
        if (sendId_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, sendId_);
        }
        if (!data_.isEmpty()) {
            // For example, data "hi" costs one tag byte, one length byte and two content bytes,
            // which gives 4 bytes.
            size += CodedOutputStream.computeStringSize(4, getData());
        }
        if (nts_ != 0) {
            size += CodedOutputStream.computeInt64Size(5, nts_);
        }
        if (!pushUri_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getPushUri());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Msg parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload hands DEFAULT_INSTANCE to the library as the template, and the
        // library then drives MERGE_FROM_STREAM on a fresh mutable instance.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Msg parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Msg parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Msg parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Msg parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Msg parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Msg parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint byte-length prefix first, then exactly that many bytes as the message.
        // This lets several messages share one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Msg parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Msg parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Msg parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from a builder over the empty default, so every field begins at zero or at the
        // empty string.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Msg prototype) {
        // Copies the prototype's non-default fields onto the fresh builder's instance; fields that
        // are default in the prototype stay default.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps one Msg instance and forwards each read to it. Each mutator first calls copyOnWrite so
     * that a message already returned by build() stays unchanged.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Msg, Builder> implements
            MsgOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public long getSeq() {
            return instance.getSeq();
        }

        public Builder
        setSeq(long value) {
            // Without copyOnWrite, setting a value after build() would alter the message already
            // handed out.
            copyOnWrite();
            instance.setSeq(value);
            return this;
        }

        public Builder
        clearSeq() {
            copyOnWrite();
            instance.clearSeq();
            return this;
        }

        @Override
        public long getGroupId() {
            return instance.getGroupId();
        }

        public Builder
        setGroupId(long value) {
            copyOnWrite();
            instance.setGroupId(value);
            return this;
        }

        public Builder
        clearGroupId() {
            copyOnWrite();
            instance.clearGroupId();
            return this;
        }

        @Override
        public int getSendId() {
            return instance.getSendId();
        }

        public Builder
        setSendId(int value) {
            copyOnWrite();
            instance.setSendId(value);
            return this;
        }

        public Builder
        clearSendId() {
            copyOnWrite();
            instance.clearSendId();
            return this;
        }

        @Override
        public String getData() {
            return instance.getData();
        }

        @Override
        public ByteString
        getDataBytes() {
            return instance.getDataBytes();
        }

        public Builder
        setData(String value) {
            copyOnWrite();
            instance.setData(value);
            return this;
        }

        public Builder
        clearData() {
            copyOnWrite();
            instance.clearData();
            return this;
        }

        public Builder
        setDataBytes(ByteString value) {
            copyOnWrite();
            instance.setDataBytes(value);
            return this;
        }

        @Override
        public long getNts() {
            return instance.getNts();
        }

        public Builder
        setNts(long value) {
            copyOnWrite();
            instance.setNts(value);
            return this;
        }

        public Builder
        clearNts() {
            copyOnWrite();
            instance.clearNts();
            return this;
        }

        @Override
        public String getPushUri() {
            return instance.getPushUri();
        }

        @Override
        public ByteString
        getPushUriBytes() {
            return instance.getPushUriBytes();
        }

        public Builder
        setPushUri(String value) {
            copyOnWrite();
            instance.setPushUri(value);
            return this;
        }

        public Builder
        clearPushUri() {
            copyOnWrite();
            instance.clearPushUri();
            return this;
        }

        public Builder
        setPushUriBytes(ByteString value) {
            copyOnWrite();
            instance.setPushUriBytes(value);
            return this;
        }
    }

    /**
     * The lite runtime calls this single dispatcher for instance creation, merging, parsing and
     * parser lookup, instead of using reflection.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object
    dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Msg();
            }
            case IS_INITIALIZED: {
                // Any non-null result means "initialized". Proto3 has no required fields, so this
                // is always the case.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze, because every field is a primitive or an immutable
                // String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Msg other = (Msg) arg1;
                // For each field the visitor receives whether this instance and other hold a
                // non-default value, plus both values, and returns the value to keep. A merge uses
                // this to let other's set fields overwrite this one's.
                seq_ = visitor.visitLong(seq_ != 0,
                        seq_,
                        other.seq_ != 0,
                        other.seq_);
                groupId_ = visitor.visitLong(groupId_ != 0,
                        groupId_,
                        other.groupId_ != 0,
                        other.groupId_);
                sendId_ = visitor.visitInt(sendId_ != 0,
                        sendId_,
                        other.sendId_ != 0,
                        other.sendId_);
                data_ = visitor.visitString(!data_.isEmpty(),
                        data_,
                        !other.data_.isEmpty(),
                        other.data_);
                nts_ = visitor.visitLong(nts_ != 0,
                        nts_,
                        other.nts_ != 0,
                        other.nts_);
                pushUri_ = visitor.visitString(!pushUri_.isEmpty(),
                        pushUri_,
                        !other.pushUri_.isEmpty(),
                        other.pushUri_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream inputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = inputStream.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and dropped, not kept. skipField
                                // returns false on an end-group tag, which also stops reading.
                                if (!inputStream.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0. Tags 16, 24
                            // and 40 follow the same rule for fields 2, 3 and 5.
                            case 8: {
                                seq_ = inputStream.readInt64();
                                break;
                            }
                            case 16: {
                                groupId_ = inputStream.readInt64();
                                break;
                            }
                            case 24: {
                                sendId_ = inputStream.readInt32();
                                break;
                            }
                            // Tag 34 is field 4 with wire type 2 (length-delimited): 4 << 3 | 2.
                            // Tag 50 is field 6 by the same rule. If a field repeats in the input,
                            // the last value read wins.
                            case 34: {
                                data_ = inputStream.readStringRequireUtf8();
                                break;
                            }
                            case 40: {
                                nts_ = inputStream.readInt64();
                                break;
                            }
                            case 50: {
                                pushUri_ = inputStream.readStringRequireUtf8();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions that carry the partly filled
                        // message. The library's parse helpers unwrap them back into
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return statement, so once its loop finishes, control
            // continues into this case. Inserting a case between them would change what the stream
            // merge returns.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile field creates the parser once, even when
                // several threads ask for it at the same time.
                if (PARSER == null) {
                    synchronized (Msg.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any operation the switch does not handle fails here.
        throw new UnsupportedOperationException();
    }

    private static final Msg DEFAULT_INSTANCE;

    static {
        // The default instance is frozen at class load. It is shared by every builder, parser and
        // clear call.
        Msg defaultInstance = new Msg();
        DEFAULT_INSTANCE = defaultInstance;
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Msg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Msg> PARSER;

    public static Parser<Msg> parser() {
        // Returns the same parser that GET_PARSER builds lazily in dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
