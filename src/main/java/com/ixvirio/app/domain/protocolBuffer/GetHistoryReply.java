/*
 * Holds a reply message that carries an ordered, repeated list of Msg entries as field 1, and
 * converts it to and from the protobuf wire format using the lite runtime. Readers use the public
 * getters. All changes go through the nested Builder, which calls copyOnWrite and then the private
 * mutators on its own instance, so messages it has already built keep their contents. Parsing
 * starts from the shared, frozen DEFAULT_INSTANCE and ends in dynamicMethod's MERGE_FROM_STREAM
 * case, which appends each decoded Msg in stream order. writeTo and getSerializedSize then emit
 * every element as its own length-delimited field 1 entry.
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
import java.util.Collections;
import java.util.List;

public final class GetHistoryReply extends
        GeneratedMessageLite<GetHistoryReply, GetHistoryReply.Builder> implements
        GetHistoryReplyOrBuilder {
    /**
     * Private, so instances come only from DEFAULT_INSTANCE, from the Builder, or from
     * NEW_MUTABLE_INSTANCE during parsing.
     */
    private GetHistoryReply() {
    }

    public static final int MSGS_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, which cannot be modified. The mutators below therefore copy
     * it first through ensureMsgsIsMutable, while clearMsgs just puts the empty list back.
     */
    private Internal.ProtobufList<Msg> msgs_ = emptyProtobufList();

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    public List<Msg> getMsgsList() {
        // Returns the backing list itself, not a copy. On a built message MAKE_IMMUTABLE has
        // frozen it, so a caller's add or set fails instead of changing the message.
        return msgs_;
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    public List<? extends MsgOrBuilder>
    getMsgsOrBuilderList() {
        return msgs_;
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    public int getMsgsCount() {
        return msgs_.size();
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    public Msg getMsgs(int index) {
        // Valid indexes run from 0 to getMsgsCount() - 1, following the List contract of the
        // backing list.
        return msgs_.get(index);
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    public MsgOrBuilder getMsgsOrBuilder(
            int index) {
        return msgs_.get(index);
    }

    private void ensureMsgsIsMutable() {
        // The list is unmodifiable both while it is still the shared empty list and after
        // makeImmutable. The first write after either case swaps in a mutable copy, and later
        // writes reuse that copy.
        if (!msgs_.isModifiable()) {
            msgs_ =
                    GeneratedMessageLite.mutableCopy(msgs_);
        }
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    private void setMsgs(
            int index, Msg value) {
        // Nulls are rejected here because writeTo and getSerializedSize later read every element
        // as a message.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMsgsIsMutable();
        msgs_.set(index, value);
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    private void setMsgs(
            int index, Msg.Builder builderForValue) {
        ensureMsgsIsMutable();
        // Stores the result of build(), so later changes to builderForValue do not reach the
        // stored element.
        msgs_.set(index, builderForValue.build());
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    private void addMsgs(Msg value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMsgsIsMutable();
        msgs_.add(value);
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    private void addMsgs(
            int index, Msg value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMsgsIsMutable();
        msgs_.add(index, value);
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    private void addMsgs(
            Msg.Builder builderForValue) {
        ensureMsgsIsMutable();
        msgs_.add(builderForValue.build());
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    private void addMsgs(
            int index, Msg.Builder builderForValue) {
        ensureMsgsIsMutable();
        msgs_.add(index, builderForValue.build());
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    private void addAllMsgs(
            Iterable<? extends Msg> values) {
        ensureMsgsIsMutable();
        // Appends the elements of values in iteration order after any existing entries, once the
        // list is known to be modifiable.
        AbstractMessageLite.addAll(
                values, msgs_);
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    private void clearMsgs() {
        // Replacing the list instead of clearing it avoids copying a list that may be frozen.
        msgs_ = emptyProtobufList();
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    private void removeMsgs(int index) {
        ensureMsgsIsMutable();
        // Removing shifts each later element down by one, so indexes above the removed one change.
        msgs_.remove(index);
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each element is written as a separate field 1 entry in list order, so reading the bytes
        // back rebuilds the same order. An empty list writes nothing.
        for (int i = 0; i < msgs_.size(); i++) {
            output.writeMessage(1, msgs_.get(i));
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation. Later calls reuse the
        // cached value, which relies on the list not changing after that first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < msgs_.size(); i++) {
            // computeMessageSize counts the tag byte, the length varint and the element's own
            // bytes. For example, a 5-byte element costs 1 + 1 + 5 = 7.
            size += CodedOutputStream
                    .computeMessageSize(1, msgs_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static GetHistoryReply parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // The parse overloads hand the input to the base class with DEFAULT_INSTANCE as the
        // prototype. The actual decoding happens in MERGE_FROM_STREAM below.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetHistoryReply parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetHistoryReply parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetHistoryReply parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetHistoryReply parseFrom(java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetHistoryReply parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetHistoryReply parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // The delimited form first reads a varint length prefix, so several messages can be read
        // one after another from a single stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetHistoryReply parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetHistoryReply parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetHistoryReply parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance yields a Builder over an empty message.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GetHistoryReply prototype) {
        // mergeFrom appends the prototype's msgs to the empty builder, so the builder starts with
        // the same elements in the same order.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *GetHistory
     * </pre>
     * <p>
     * Protobuf type {@code GetHistoryReply}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    GetHistoryReply, Builder> implements
            GetHistoryReplyOrBuilder {
        // Construct using com.ixvirio.app.domain.protocolBuffer.GetHistoryReply.newBuilder()
        private Builder() {
            // The base class keeps an instance that this builder mutates. Each mutator below calls
            // copyOnWrite first, so a message earlier returned by build() keeps its contents.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public List<Msg> getMsgsList() {
            // Wrapped as unmodifiable so callers cannot change the builder's list without going
            // through copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getMsgsList());
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public int getMsgsCount() {
            return instance.getMsgsCount();
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public Msg getMsgs(int index) {
            return instance.getMsgs(index);
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public Builder setMsgs(
                int index, Msg value) {
            copyOnWrite();
            // After copyOnWrite, delegates to the private setter, which rejects null and copies
            // the list if it is frozen.
            instance.setMsgs(index, value);
            return this;
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public Builder setMsgs(
                int index, Msg.Builder builderForValue) {
            copyOnWrite();
            instance.setMsgs(index, builderForValue);
            return this;
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public Builder addMsgs(Msg value) {
            copyOnWrite();
            instance.addMsgs(value);
            return this;
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public Builder addMsgs(
                int index, Msg value) {
            copyOnWrite();
            instance.addMsgs(index, value);
            return this;
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public Builder addMsgs(
                Msg.Builder builderForValue) {
            copyOnWrite();
            instance.addMsgs(builderForValue);
            return this;
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public Builder addMsgs(
                int index, Msg.Builder builderForValue) {
            copyOnWrite();
            instance.addMsgs(index, builderForValue);
            return this;
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public Builder addAllMsgs(
                Iterable<? extends Msg> values) {
            copyOnWrite();
            instance.addAllMsgs(values);
            return this;
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public Builder clearMsgs() {
            copyOnWrite();
            instance.clearMsgs();
            return this;
        }

        /**
         * <pre>
         * 消息体
         * </pre>
         *
         * <code>repeated Msg msgs = 1;</code>
         */
        public Builder removeMsgs(int index) {
            copyOnWrite();
            // Shifts later elements down by one, as in the message's own removeMsgs.
            instance.removeMsgs(index);
            return this;
        }
    }

    /**
     * Serves as the single entry point the lite base class uses for type-specific work. Each
     * MethodToInvoke case returns what the base class asks for, and any case not listed throws
     * UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GetHistoryReply();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized. It has no required fields,
                // so it always is.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list. From now on, any change must first copy it through
                // ensureMsgsIsMutable.
                msgs_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GetHistoryReply other = (GetHistoryReply) arg1;
                // visitList lets the visitor combine or compare this list with the other message's
                // list, and its result replaces msgs_.
                msgs_ = visitor.visitList(msgs_, other.msgs_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2
                            // = 10. Each occurrence appends one Msg, so repeated entries
                            // accumulate in stream order.
                            case 10: {
                                Internal.ProtobufList<Msg> mutableMsgs = msgs_;
                                // A fresh instance still holds the frozen empty list, so the list
                                // is copied before the first add.
                                if (!mutableMsgs.isModifiable()) {
                                    msgs_ =
                                            GeneratedMessageLite.mutableCopy(mutableMsgs);
                                }
                                msgs_.add(
                                        input.readMessage(Msg.parser(), extensionRegistry));
                                break;
                            }
                            default: {
                                // Unknown fields are skipped. skipField returns false on an
                                // end-group tag, which also stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // wrapped in RuntimeException, carrying the partly filled message through
                        // setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain IOExceptions are first turned into InvalidProtocolBufferException,
                        // so callers see one kind of parse error.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After the read loop, control falls through to this case, so MERGE_FROM_STREAM
            // returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking. The volatile PARSER is read without a lock. Only callers
                // that find it null enter the synchronized block, and the second check there lets
                // just one parser be created.
                if (PARSER == null) {
                    synchronized (GetHistoryReply.class) {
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

    private static final GetHistoryReply DEFAULT_INSTANCE;

    static {
        // Created once when the class loads and frozen right away, so threads can share it as the
        // empty prototype for parsing and for builders.
        DEFAULT_INSTANCE = new GetHistoryReply();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetHistoryReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetHistoryReply> PARSER;

    public static Parser<GetHistoryReply> parser() {
        // Reaches the GET_PARSER case through the base class, which creates the shared parser on
        // first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
