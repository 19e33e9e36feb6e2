/*
 * Holds two repeated protobuf lite fields, a list of 64-bit sequence numbers and a list of Msg
 * entries, and converts them to and from the wire format. Each list starts as a shared empty list
 * and is replaced by a mutable copy just before its first change. That change may come from a
 * Builder call routed to the private mutators, or from MERGE_FROM_STREAM during parsing. writeTo
 * first runs getSerializedSize to cache the size of this message and of each nested Msg. It then
 * writes every sequence number with its own tag, followed by each Msg as a length-prefixed field,
 * and parsing accepts sequence numbers in both packed and unpacked form.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class RecvMsgsReply extends
        GeneratedMessageLite<RecvMsgsReply,
                RecvMsgsReply.Builder> implements
        RecvMsgsReplyOrBuilder {
    /**
     * <code>repeated int64 recv_seqs = 1;</code>
     */
    public static final int RECV_SEQS_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, which cannot be modified; every mutator and the parser swap
     * in a mutableCopy before adding to it.
     */
    private Internal.LongList recvSeqs_ = emptyLongList();
    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    public static final int MSGS_FIELD_NUMBER = 2;
    /**
     * Follows the same copy-before-change rule as recvSeqs_; the single-value setters and adders
     * throw NullPointerException on a null Msg.
     */
    private Internal.ProtobufList<Msg> msgs_ = emptyProtobufList();
    private static final RecvMsgsReply DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new RecvMsgsReply();
        // Freezes the shared instance at class load; the MAKE_IMMUTABLE branch below makes both of
        // its lists unmodifiable.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private RecvMsgsReply() {
    }

    /**
     * <code>repeated int64 recv_seqs = 1;</code>
     */
    @Override
    public List<Long>
    getRecvSeqsList() {
        // Returns the field itself rather than a copy; Builder wraps it in an unmodifiable view
        // before handing it out.
        return recvSeqs_;
    }

    /**
     * <code>repeated int64 recv_seqs = 1;</code>
     */
    @Override
    public int getRecvSeqsCount() {
        return recvSeqs_.size();
    }

    /**
     * <code>repeated int64 recv_seqs = 1;</code>
     */
    @Override
    public long getRecvSeqs(int index) {
        // The index must lie between 0 and getRecvSeqsCount() - 1.
        return recvSeqs_.getLong(index);
    }

    private void ensureRecvSeqsIsMutable() {
        // Copies only when the current list is unmodifiable, such as the shared empty list or one
        // frozen by MAKE_IMMUTABLE, so a run of adds copies at most once.
        if (!recvSeqs_.isModifiable()) {
            recvSeqs_ =
                    mutableCopy(recvSeqs_);
        }
    }

    /**
     * <code>repeated int64 recv_seqs = 1;</code>
     */
    private void setRecvSeqs(
            int index, long value) {
        ensureRecvSeqsIsMutable();
        // Replaces an existing entry and does not grow the list, so the index must already be
        // below the count.
        recvSeqs_.setLong(index, value);
    }

    /**
     * <code>repeated int64 recv_seqs = 1;</code>
     */
    private void addRecvSeqs(long value) {
        ensureRecvSeqsIsMutable();
        recvSeqs_.addLong(value);
    }

    /**
     * <code>repeated int64 recv_seqs = 1;</code>
     */
    private void addAllRecvSeqs(
            Iterable<? extends Long> values) {
        ensureRecvSeqsIsMutable();
        // Appends every value from the iterable, in order, after the existing entries.
        AbstractMessageLite.addAll(
                values, recvSeqs_);
    }

    /**
     * <code>repeated int64 recv_seqs = 1;</code>
     */
    private void clearRecvSeqs() {
        // Swaps in the shared empty list instead of emptying the current one, so the next add goes
        // through ensureRecvSeqsIsMutable and copies again.
        recvSeqs_ = emptyLongList();
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    @Override
    public List<Msg> getMsgsList() {
        return msgs_;
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    public
    List<? extends MsgOrBuilder>
    getMsgsOrBuilderList() {
        // Returns the same list as getMsgsList, typed as MsgOrBuilder.
        return msgs_;
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    @Override
    public int getMsgsCount() {
        return msgs_.size();
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    @Override
    public Msg getMsgs(int index) {
        return msgs_.get(index);
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    public MsgOrBuilder getMsgsOrBuilder(
            int index) {
        return msgs_.get(index);
    }

    private void ensureMsgsIsMutable() {
        if (!msgs_.isModifiable()) {
            msgs_ =
                    mutableCopy(msgs_);
        }
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    private void setMsgs(
            int index, Msg value) {
        // A null Msg is rejected before the list is touched, so the list is left unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMsgsIsMutable();
        msgs_.set(index, value);
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    private void setMsgs(
            int index, Msg.Builder builderForValue) {
        ensureMsgsIsMutable();
        // The builder is built at this point, so later changes to builderForValue do not reach the
        // stored entry.
        msgs_.set(index, builderForValue.build());
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    private void addMsgs(Msg value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMsgsIsMutable();
        msgs_.add(value);
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    private void addMsgs(
            int index, Msg value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMsgsIsMutable();
        // Inserts at the index and shifts later entries up by one; an index equal to the count
        // appends.
        msgs_.add(index, value);
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    private void addMsgs(
            Msg.Builder builderForValue) {
        ensureMsgsIsMutable();
        msgs_.add(builderForValue.build());
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    private void addMsgs(
            int index, Msg.Builder builderForValue) {
        ensureMsgsIsMutable();
        msgs_.add(index, builderForValue.build());
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    private void addAllMsgs(
            Iterable<? extends Msg> values) {
        ensureMsgsIsMutable();
        AbstractMessageLite.addAll(
                values, msgs_);
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    private void clearMsgs() {
        msgs_ = emptyProtobufList();
    }

    /**
     * <code>repeated Msg msgs = 2;</code>
     */
    private void removeMsgs(int index) {
        ensureMsgsIsMutable();
        // Removes the entry at the index and shifts later entries down by one.
        msgs_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Called for its side effect: it caches this message's size and, through
        // computeMessageSize, the size of each Msg, which writeMessage then reads for the length
        // prefixes.
        getSerializedSize();
        // Each sequence number is written unpacked with its own tag 8, which matches the one tag
        // byte per entry counted in getSerializedSize.
        for (int i = 0; i < recvSeqs_.size(); i++) {
            output.writeInt64(1, recvSeqs_.getLong(i));
        }
        for (int i = 0; i < msgs_.size(); i++) {
            // Each Msg goes out as tag 18, then its byte length, then its own fields.
            output.writeMessage(2, msgs_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means the size has not been computed yet; after the first call the cached count is
        // returned.
        if (size != -1) return size;

        size = 0;
        {
            int dataSize = 0;
            // Sums the varint sizes of the values alone. For recv_seqs of 5 and 300 this gives 1 +
            // 2 = 3 bytes, and the line below adds one tag byte for each entry, for a total of 5.
            for (int i = 0; i < recvSeqs_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt64SizeNoTag(recvSeqs_.getLong(i));
            }
            size += dataSize;
            // One byte per entry, because tag 8 fits in a single byte.
            size += 1 * getRecvSeqsList().size();
        }
        for (int i = 0; i < msgs_.size(); i++) {
            // computeMessageSize counts the tag, the length varint and the nested message's own
            // size.
            size += CodedOutputStream
                    .computeMessageSize(2, msgs_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static RecvMsgsReply parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RecvMsgsReply parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RecvMsgsReply parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RecvMsgsReply parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RecvMsgsReply parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RecvMsgsReply parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RecvMsgsReply parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RecvMsgsReply parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RecvMsgsReply parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RecvMsgsReply parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RecvMsgsReply prototype) {
        // Merging goes through VISIT, which appends the prototype's entries after the builder's
        // own, here after the empty default.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RecvMsgsReply, Builder> implements
            RecvMsgsReplyOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated int64 recv_seqs = 1;</code>
         */
        @Override
        public List<Long>
        getRecvSeqsList() {
            // Wrapped so that callers cannot change the builder's list directly; changes must go
            // through the builder methods, which copy first.
            return Collections.unmodifiableList(
                    instance.getRecvSeqsList());
        }

        /**
         * <code>repeated int64 recv_seqs = 1;</code>
         */
        @Override
        public int getRecvSeqsCount() {
            return instance.getRecvSeqsCount();
        }

        /**
         * <code>repeated int64 recv_seqs = 1;</code>
         */
        @Override
        public long getRecvSeqs(int index) {
            return instance.getRecvSeqs(index);
        }

        /**
         * <code>repeated int64 recv_seqs = 1;</code>
         */
        public Builder setRecvSeqs(
                int index, long value) {
            // copyOnWrite comes first so that a message already returned from build is not
            // altered; the private mutator then copies the list itself if the list is frozen.
            copyOnWrite();
            instance.setRecvSeqs(index, value);
            return this;
        }

        /**
         * <code>repeated int64 recv_seqs = 1;</code>
         */
        public Builder addRecvSeqs(long value) {
            copyOnWrite();
            instance.addRecvSeqs(value);
            return this;
        }

        /**
         * <code>repeated int64 recv_seqs = 1;</code>
         */
        public Builder addAllRecvSeqs(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllRecvSeqs(values);
            return this;
        }

        /**
         * <code>repeated int64 recv_seqs = 1;</code>
         */
        public Builder clearRecvSeqs() {
            copyOnWrite();
            instance.clearRecvSeqs();
            return this;
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        @Override
        public List<Msg> getMsgsList() {
            return Collections.unmodifiableList(
                    instance.getMsgsList());
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        @Override
        public int getMsgsCount() {
            return instance.getMsgsCount();
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        @Override
        public Msg getMsgs(int index) {
            return instance.getMsgs(index);
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        public Builder setMsgs(
                int index, Msg value) {
            copyOnWrite();
            instance.setMsgs(index, value);
            return this;
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        public Builder setMsgs(
                int index, Msg.Builder builderForValue) {
            copyOnWrite();
            instance.setMsgs(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        public Builder addMsgs(Msg value) {
            copyOnWrite();
            instance.addMsgs(value);
            return this;
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        public Builder addMsgs(
                int index, Msg value) {
            copyOnWrite();
            instance.addMsgs(index, value);
            return this;
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        public Builder addMsgs(
                Msg.Builder builderForValue) {
            copyOnWrite();
            instance.addMsgs(builderForValue);
            return this;
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        public Builder addMsgs(
                int index, Msg.Builder builderForValue) {
            copyOnWrite();
            instance.addMsgs(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        public Builder addAllMsgs(
                Iterable<? extends Msg> values) {
            copyOnWrite();
            instance.addAllMsgs(values);
            return this;
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        public Builder clearMsgs() {
            copyOnWrite();
            instance.clearMsgs();
            return this;
        }

        /**
         * <code>repeated Msg msgs = 2;</code>
         */
        public Builder removeMsgs(int index) {
            copyOnWrite();
            instance.removeMsgs(index);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RecvMsgsReply();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes both lists, so any later change on this instance must first take a
                // mutableCopy.
                recvSeqs_.makeImmutable();
                msgs_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RecvMsgsReply other = (RecvMsgsReply) arg1;
                // When merging, the visitor appends the other message's entries after this one's,
                // so lists [1, 2] and [3] merge into [1, 2, 3].
                recvSeqs_ = visitor.visitLongList(recvSeqs_, other.recvSeqs_);
                msgs_ = visitor.visitList(msgs_, other.msgs_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 8 is field 1 as a single varint, 10 is field 1 packed as a
                        // length-delimited run, 18 is field 2 as a length-delimited message, and 0
                        // ends the input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and dropped; skipField returns false on
                                // an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                // Unpacked form gives one value per tag, appended in stream order,
                                // so repeated tags build up the list rather than overwrite it.
                                if (!recvSeqs_.isModifiable()) {
                                    recvSeqs_ =
                                            mutableCopy(recvSeqs_);
                                }
                                recvSeqs_.addLong(input.readInt64());
                                break;
                            }
                            case 10: {
                                // packed encoding of recv_seqs
                                int length = input.readRawVarint32();
                                // pushLimit bounds reading to this run's length, so the loop below
                                // stops at the run's end. For the bytes 0A 03 05 AC 02 the length
                                // is 3, and the values 5 and 300 are added.
                                int limit = input.pushLimit(length);
                                // The copy is skipped for an empty run, so a zero-length run
                                // leaves the shared empty list in place.
                                if (!recvSeqs_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    recvSeqs_ =
                                            mutableCopy(recvSeqs_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    recvSeqs_.addLong(input.readInt64());
                                }
                                // Restores the outer limit saved by pushLimit so that reading
                                // continues with the next field.
                                input.popLimit(limit);
                                break;
                            }
                            case 18: {
                                if (!msgs_.isModifiable()) {
                                    msgs_ =
                                            mutableCopy(msgs_);
                                }
                                // Each nested Msg is parsed by its own parser with the same
                                // extension registry and then appended.
                                msgs_.add(
                                        input.readMessage(Msg.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so errors are wrapped
                        // unchecked, with the partly filled message attached to show what had been
                        // read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own: after its loop, control falls through to
            // here and yields DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER builds a single parser lazily,
                // even when several threads ask at once.
                if (PARSER == null) {
                    synchronized (RecvMsgsReply.class) {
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

    public static RecvMsgsReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RecvMsgsReply> PARSER;

    public static com.google.protobuf.Parser<RecvMsgsReply> parser() {
        // getParserForType reaches the GET_PARSER branch above, so this returns that same shared
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
