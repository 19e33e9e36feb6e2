/*
 * Defines a protobuf-lite message carrying four scalars numbered 1 to 4: a 64-bit group id, a
 * 64-bit offset sequence, a 64-bit limit and a 32-bit order value. Values are set through a
 * Builder whose setters copy before writing, then held in a message that writeTo encodes in
 * field-number order, skipping every field that is zero. Parsing enters through the static
 * parseFrom overloads, which hand a frozen DEFAULT_INSTANCE to the runtime; the runtime then
 * drives dynamicMethod, whose MERGE_FROM_STREAM case decodes tags into the four fields. The parser
 * object is shared and created lazily under a class lock.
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

public final class GetHistory extends
        GeneratedMessageLite<GetHistory, GetHistory.Builder> implements
        GetHistoryOrBuilder {
    /**
     * Protobuf type {@code GetHistory}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<GetHistory, Builder> implements
            GetHistoryOrBuilder {
        /**
         * The builder's working instance begins with all four fields at zero.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int64 group_id = 1;</code>
         */
        @Override
        public long getGroupId() {
            return instance.getGroupId();
        }

        /**
         * <code>int64 group_id = 1;</code>
         */
        public Builder setGroupId(long value) {
            // copyOnWrite detaches the builder from any message it has already built, so that
            // message is not changed by later setters.
            copyOnWrite();
            instance.setGroupId(value);
            return this;
        }

        /**
         * <code>int64 group_id = 1;</code>
         */
        public Builder clearGroupId() {
            copyOnWrite();
            instance.clearGroupId();
            return this;
        }

        /**
         * <code>int64 offset_seq = 2;</code>
         */
        @Override
        public long getOffsetSeq() {
            return instance.getOffsetSeq();
        }

        /**
         * <code>int64 offset_seq = 2;</code>
         */
        public Builder setOffsetSeq(long value) {
            copyOnWrite();
            instance.setOffsetSeq(value);
            return this;
        }

        /**
         * <code>int64 offset_seq = 2;</code>
         */
        public Builder clearOffsetSeq() {
            copyOnWrite();
            instance.clearOffsetSeq();
            return this;
        }

        /**
         * <code>int64 limit = 3;</code>
         */
        @Override
        public long getLimit() {
            return instance.getLimit();
        }

        /**
         * <code>int64 limit = 3;</code>
         */
        public Builder setLimit(long value) {
            // Any long is accepted, with no range check; storing 0 makes the limit
            // indistinguishable from an unset one.
            copyOnWrite();
            instance.setLimit(value);
            return this;
        }

        /**
         * <code>int64 limit = 3;</code>
         */
        public Builder clearLimit() {
            copyOnWrite();
            instance.clearLimit();
            return this;
        }

        /**
         * <code>int32 order = 4;</code>
         */
        @Override
        public int getOrder() {
            return instance.getOrder();
        }

        /**
         * <code>int32 order = 4;</code>
         */
        public Builder setOrder(int value) {
            // A negative order is stored as given but costs ten bytes on the wire, since int32
            // values are sign-extended to 64-bit varints.
            copyOnWrite();
            instance.setOrder(value);
            return this;
        }

        /**
         * <code>int32 order = 4;</code>
         */
        public Builder clearOrder() {
            copyOnWrite();
            instance.clearOrder();
            return this;
        }
    }

    /**
     * Every builder and parse starts from this all-zero message, which getDefaultInstance also
     * returns.
     */
    private static final GetHistory DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new GetHistory();
        // Frozen before any builder or parser can use it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final int GROUP_ID_FIELD_NUMBER = 1;

    /**
     * Field 1; zero marks it absent on the wire, as for the other three fields.
     */
    private long groupId_;

    /**
     * <code>int64 group_id = 1;</code>
     */
    @Override
    public long getGroupId() {
        return groupId_;
    }

    /**
     * <code>int64 group_id = 1;</code>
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

    public static final int OFFSET_SEQ_FIELD_NUMBER = 2;

    /**
     * Field 2, encoded as an int64 varint, so any negative value takes ten bytes.
     */
    private long offsetSeq_;

    /**
     * <code>int64 offset_seq = 2;</code>
     */
    @Override
    public long getOffsetSeq() {
        return offsetSeq_;
    }

    /**
     * <code>int64 offset_seq = 2;</code>
     */
    private void setOffsetSeq(long value) {

        offsetSeq_ = value;
    }

    /**
     * <code>int64 offset_seq = 2;</code>
     */
    private void clearOffsetSeq() {

        offsetSeq_ = 0L;
    }

    public static final int LIMIT_FIELD_NUMBER = 3;

    /**
     * Field 3; a request sent with limit 0 and one sent with no limit parse into the same message.
     */
    private long limit_;

    /**
     * <code>int64 limit = 3;</code>
     */
    @Override
    public long getLimit() {
        return limit_;
    }

    /**
     * <code>int64 limit = 3;</code>
     */
    private void setLimit(long value) {

        limit_ = value;
    }

    /**
     * <code>int64 limit = 3;</code>
     */
    private void clearLimit() {

        limit_ = 0L;
    }

    public static final int ORDER_FIELD_NUMBER = 4;

    /**
     * Field 4 is the only 32-bit field and is read and written with the int32 methods.
     */
    private int order_;

    /**
     * <code>int32 order = 4;</code>
     */
    @Override
    public int getOrder() {
        return order_;
    }

    /**
     * <code>int32 order = 4;</code>
     */
    private void setOrder(int value) {

        order_ = value;
    }

    /**
     * <code>int32 order = 4;</code>
     */
    private void clearOrder() {

        order_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {

        // Fields go out in ascending number order and each only when nonzero: groupId 1, offsetSeq
        // 0, limit 20, order 0 writes the bytes 0x08 0x01 0x18 0x14, four in all.
        if (groupId_ != 0L) {
            output.writeInt64(1, groupId_);
        }
        if (offsetSeq_ != 0L) {
            output.writeInt64(2, offsetSeq_);
        }
        if (limit_ != 0L) {
            output.writeInt64(3, limit_);
        }
        if (order_ != 0) {
            output.writeInt32(4, order_);
        }
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first call, with -1 meaning not yet computed, so this sum must match
        // what writeTo emits and the fields must not change afterwards.
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        size = 0;

        if (groupId_ != 0L) {
            // For the example above, 2 bytes for field 1 plus 2 for field 3 give 4.
            size += CodedOutputStream.computeInt64Size(1, groupId_);
        }
        if (offsetSeq_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, offsetSeq_);
        }
        if (limit_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, limit_);
        }
        if (order_ != 0) {
            // int32 sizing matches writeInt32: an order of -1 takes 1 tag byte plus 10 varint
            // bytes.
            size += CodedOutputStream.computeInt32Size(4, order_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every overload below passes DEFAULT_INSTANCE to the matching GeneratedMessageLite helper,
     * which builds a new instance and decodes into it.
     */
    public static GetHistory parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetHistory parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetHistory parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetHistory parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetHistory parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetHistory parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first, then exactly that many bytes as one message.
     */
    public static GetHistory parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetHistory parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetHistory parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetHistory parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetHistory.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static GetHistory.Builder newBuilder(final GetHistory prototype) {
        // Merging copies only the prototype's nonzero fields onto an all-zero builder, which
        // leaves the builder with the prototype's values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Called by the protobuf-lite runtime for each generic operation; the switch picks the
     * behaviour, and anything unlisted throws UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            final GeneratedMessageLite.MethodToInvoke method, Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GetHistory();
            }
            case IS_INITIALIZED: {
                // A non-null result means initialized; there are no required fields.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No repeated or message fields, so freezing needs no work.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GetHistory other = (GetHistory) arg1;
                // Each field merges on its own, where a nonzero value from the other message
                // replaces this one and zero leaves it: merging limit 50 into groupId 3, limit 10
                // gives groupId 3, limit 50.
                groupId_ = visitor.visitLong(groupId_ != 0L, groupId_,
                        other.groupId_ != 0L, other.groupId_);
                offsetSeq_ = visitor.visitLong(offsetSeq_ != 0L, offsetSeq_,
                        other.offsetSeq_ != 0L, other.offsetSeq_);
                limit_ = visitor.visitLong(limit_ != 0L, limit_,
                        other.limit_ != 0L, other.limit_);
                order_ = visitor.visitInt(order_ != 0, order_,
                        other.order_ != 0, other.order_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops one tag at a time until readTag returns 0 at end of input or skipField
                // meets an end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Fields with any other tag are skipped and dropped, so input
                                // carrying extra fields still parses.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Each tag is the field number shifted left three bits with wire type
                            // 0 for varints: 8, 16, 24 and 32 are fields 1 to 4, and a repeated
                            // tag overwrites the earlier value.
                            case 8: {

                                groupId_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                offsetSeq_ = input.readInt64();
                                break;
                            }
                            case 24: {

                                limit_ = input.readInt64();
                                break;
                            }
                            case 32: {

                                order_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // RuntimeException carries the checked error out of dynamicMethod, with
                        // the half-read message attached through setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain IOExceptions become InvalidProtocolBufferException so that both
                        // catch paths wrap the same type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
            }
            // Reached both directly and by fall-through from MERGE_FROM_STREAM once its loop ends.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile PARSER and a second null check inside the lock ensure that at most
                // one parser is created and that all threads see it.
                if (PARSER == null) {
                    synchronized (GetHistory.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static GetHistory getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetHistory> PARSER;

    public static Parser<GetHistory> parser() {
        // Routes through getParserForType to the GET_PARSER case, returning the same shared parser
        // on each call.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
