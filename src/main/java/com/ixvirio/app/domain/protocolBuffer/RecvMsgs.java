/*
 * Holds two protobuf lite fields, a 64-bit offset sequence number and a 32-bit limit, and converts
 * them to and from the wire format. Outside code reads values through the getters and changes them
 * only through Builder, which calls copyOnWrite and then the private setters. writeTo and
 * getSerializedSize emit only non-zero fields. The static parseFrom and parseDelimitedFrom
 * overloads pass DEFAULT_INSTANCE to library helpers, which call back into dynamicMethod, and its
 * MERGE_FROM_STREAM branch reads tags into the two fields.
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

public final class RecvMsgs extends
        GeneratedMessageLite<RecvMsgs,
                RecvMsgs.Builder> implements
        RecvMsgsOrBuilder {
    /**
     * <pre>
     *偏移序列号
     * </pre>
     *
     * <code>int64 offset_recv_seq = 1;</code>
     */
    public static final int OFFSET_RECV_SEQ_FIELD_NUMBER = 1;
    /**
     * Defaults to 0, and a zero value is never written, so a message parsed from bytes that lack
     * field 1 reads back as 0, the same as one where 0 was set.
     */
    private long offsetRecvSeq_;
    /**
     * <code>int32 limit = 2;</code>
     */
    public static final int LIMIT_FIELD_NUMBER = 2;
    private int limit_;
    /**
     * Shared empty message that every builder and every parse starts from; it is frozen in the
     * static block below and must not be changed after that.
     */
    private static final RecvMsgs DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new RecvMsgs();
        // Runs once at class load, before any parse or builder can reach the shared instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private: new instances come from the NEW_MUTABLE_INSTANCE branch of dynamicMethod, which
     * builders and parsing use.
     */
    private RecvMsgs() {
    }

    /**
     * <pre>
     *偏移序列号
     * </pre>
     *
     * <code>int64 offset_recv_seq = 1;</code>
     */
    @Override
    public long getOffsetRecvSeq() {
        return offsetRecvSeq_;
    }

    /**
     * <pre>
     *偏移序列号
     * </pre>
     *
     * <code>int64 offset_recv_seq = 1;</code>
     */
    private void setOffsetRecvSeq(long value) {

        // Private, so changes go through Builder.setOffsetRecvSeq, which calls copyOnWrite first;
        // any long value, negative ones included, is stored as is.
        offsetRecvSeq_ = value;
    }

    /**
     * <pre>
     *偏移序列号
     * </pre>
     *
     * <code>int64 offset_recv_seq = 1;</code>
     */
    private void clearOffsetRecvSeq() {

        offsetRecvSeq_ = 0L;
    }

    /**
     * <code>int32 limit = 2;</code>
     */
    @Override
    public int getLimit() {
        return limit_;
    }

    /**
     * <code>int32 limit = 2;</code>
     */
    private void setLimit(int value) {

        limit_ = value;
    }

    /**
     * <code>int32 limit = 2;</code>
     */
    private void clearLimit() {

        limit_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Zero fields are skipped, so a message with both fields at 0 writes no bytes at all and
        // parses back to an equal message.
        if (offsetRecvSeq_ != 0L) {
            output.writeInt64(1, offsetRecvSeq_);
        }
        if (limit_ != 0) {
            output.writeInt32(2, limit_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; after that the stored count is
        // returned without looking at the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each field costs one tag byte plus its varint. Offset 300 and limit 20 give (1 + 2) + (1
        // + 1) = 5 bytes, while a negative offset such as -1 takes 1 + 10 = 11, because negative
        // int64 values encode in ten bytes.
        if (offsetRecvSeq_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, offsetRecvSeq_);
        }
        if (limit_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, limit_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static RecvMsgs parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parse overload hands DEFAULT_INSTANCE to the matching library helper, which makes a
        // new instance and fills it through the MERGE_FROM_STREAM branch below.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RecvMsgs parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RecvMsgs parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RecvMsgs parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RecvMsgs parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RecvMsgs parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RecvMsgs parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RecvMsgs parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RecvMsgs parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RecvMsgs parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RecvMsgs prototype) {
        // Starts from the default and merges in the prototype through the VISIT branch, so every
        // non-zero field of the prototype is carried over and zero fields stay 0.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RecvMsgs, Builder> implements
            RecvMsgsOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *偏移序列号
         * </pre>
         *
         * <code>int64 offset_recv_seq = 1;</code>
         */
        @Override
        public long getOffsetRecvSeq() {
            return instance.getOffsetRecvSeq();
        }

        /**
         * <pre>
         *偏移序列号
         * </pre>
         *
         * <code>int64 offset_recv_seq = 1;</code>
         */
        public Builder setOffsetRecvSeq(long value) {
            // copyOnWrite comes before the change so that a message already returned from build is
            // not altered by later setter calls.
            copyOnWrite();
            instance.setOffsetRecvSeq(value);
            return this;
        }

        /**
         * <pre>
         *偏移序列号
         * </pre>
         *
         * <code>int64 offset_recv_seq = 1;</code>
         */
        public Builder clearOffsetRecvSeq() {
            copyOnWrite();
            instance.clearOffsetRecvSeq();
            return this;
        }

        /**
         * <code>int32 limit = 2;</code>
         */
        @Override
        public int getLimit() {
            return instance.getLimit();
        }

        /**
         * <code>int32 limit = 2;</code>
         */
        public Builder setLimit(int value) {
            copyOnWrite();
            instance.setLimit(value);
            return this;
        }

        /**
         * <code>int32 limit = 2;</code>
         */
        public Builder clearLimit() {
            copyOnWrite();
            instance.clearLimit();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RecvMsgs();
            }
            case IS_INITIALIZED: {
                // None of the fields is required, so no check is made and every instance gets the
                // same non-null answer.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Both fields are primitives, so there is nothing to freeze here.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RecvMsgs other = (RecvMsgs) arg1;
                // Presence is judged by a non-zero value. When merging, the visitor takes the
                // other message's value only where that value is non-zero, so merging in limit 0
                // leaves an existing limit of 20 in place.
                offsetRecvSeq_ = visitor.visitLong(offsetRecvSeq_ != 0L, offsetRecvSeq_,
                        other.offsetRecvSeq_ != 0L, other.offsetRecvSeq_);
                limit_ = visitor.visitInt(limit_ != 0, limit_,
                        other.limit_ != 0, other.limit_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits plus the wire type:
                        // field 1 as a varint is 8, field 2 as a varint is 16, and 0 marks the end
                        // of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Any other tag is skipped and not kept; skipField returns false
                                // on an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // If field 1 appears more than once, each read overwrites the one
                                // before, so the last value in the stream wins.
                                offsetRecvSeq_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                limit_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so errors are wrapped
                        // unchecked, with the partly filled message attached so the caller can see
                        // what had been read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own: once its loop ends, control falls
            // through to here and yields DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates one parser lazily; the
                // second null check inside the lock keeps two threads from each making one.
                if (PARSER == null) {
                    synchronized (RecvMsgs.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any method kind not handled above is rejected.
        throw new UnsupportedOperationException();
    }

    public static RecvMsgs getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RecvMsgs> PARSER;

    public static com.google.protobuf.Parser<RecvMsgs> parser() {
        // getParserForType reaches the GET_PARSER branch above, so this returns that same lazily
        // built parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
