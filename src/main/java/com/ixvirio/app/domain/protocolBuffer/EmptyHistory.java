/*
 * Defines a protobuf-lite message that carries one 64-bit group id as field 1, together with its
 * builder, its wire encoding and its static parse entry points. Callers get a Builder from
 * newBuilder, set or clear the id, and build a message; the message's private setters are called
 * only by the builder. writeTo emits the id only when it is nonzero, and parsing runs through
 * dynamicMethod's MERGE_FROM_STREAM case, which reads tags until input ends. One frozen
 * DEFAULT_INSTANCE is the prototype for builders, for every parse and for the lazily created
 * shared parser.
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

public final class EmptyHistory extends
        GeneratedMessageLite<EmptyHistory, EmptyHistory.Builder> implements
        EmptyHistoryOrBuilder {
    /**
     * Protobuf type {@code EmptyHistory}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<EmptyHistory, Builder> implements
            EmptyHistoryOrBuilder {
        /**
         * Starts from DEFAULT_INSTANCE, so a fresh builder holds group id 0 until setGroupId is
         * called.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int64 group_id = 1;</code>
         */
        @Override
        public long getGroupId() {
            // Reads straight from the builder's working instance, so it reflects any set or clear
            // made so far.
            return instance.getGroupId();
        }

        /**
         * <code>int64 group_id = 1;</code>
         */
        public Builder setGroupId(long value) {
            // copyOnWrite must come before the write: it gives the builder its own instance, so a
            // message already returned by build() keeps its old id.
            copyOnWrite();
            instance.setGroupId(value);
            return this;
        }

        /**
         * <code>int64 group_id = 1;</code>
         */
        public Builder clearGroupId() {
            // Resets to 0, which writeTo treats as absent, so a cleared id is not serialized at
            // all.
            copyOnWrite();
            instance.clearGroupId();
            return this;
        }
    }

    /**
     * Shared all-default message with group id 0; every parse and every new builder starts from
     * it, and getDefaultInstance returns it.
     */
    private static final EmptyHistory DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new EmptyHistory();
        // Frozen here in the static initializer, before any builder or parser can reach it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final int GROUP_ID_FIELD_NUMBER = 1;

    /**
     * Zero means unset: proto3 scalars have no presence flag, so writeTo and VISIT cannot tell an
     * explicit 0 from an absent id.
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

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {

        // Only a nonzero id is written, so the default message encodes to zero bytes; an id of 42
        // writes the tag byte 8 and then the varint 42, two bytes in all.
        if (groupId_ != 0L) {
            output.writeInt64(1, groupId_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until first computed; later calls reuse the cached value,
        // which relies on the message not changing after this point.
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        size = 0;

        if (groupId_ != 0L) {
            // Tag byte plus varint: an id of 300 takes 1 + 2 = 3 bytes, while any negative id is
            // sign-extended to a 10-byte varint, giving 11.
            size += CodedOutputStream.computeInt64Size(1, groupId_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the GeneratedMessageLite helper as the
     * prototype; the helper makes a new mutable instance and fills it through MERGE_FROM_STREAM.
     */
    public static EmptyHistory parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EmptyHistory parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EmptyHistory parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EmptyHistory parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EmptyHistory parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EmptyHistory parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read one
     * after another from the same stream.
     */
    public static EmptyHistory parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EmptyHistory parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EmptyHistory parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EmptyHistory parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EmptyHistory.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static EmptyHistory.Builder newBuilder(final EmptyHistory prototype) {
        // Merges the prototype into a builder already at defaults; since merging copies only
        // nonzero fields, the builder ends up with the prototype's id.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Single dispatch point that the protobuf-lite runtime calls for creation, merging, parsing
     * and parser lookup; any operation not listed ends in UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            final GeneratedMessageLite.MethodToInvoke method, Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmptyHistory();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; with no required fields
                // there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, as the only field is a primitive.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EmptyHistory other = (EmptyHistory) arg1;
                // With the merge visitor, the other message's id wins when nonzero and otherwise
                // this one stays: merging 7 into 5 gives 7, merging 0 into 5 keeps 5.
                groupId_ = visitor.visitLong(groupId_ != 0L, groupId_,
                        other.groupId_ != 0L, other.groupId_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 with varint wire type 0 (1 << 3 | 0); if the id
                            // appears twice in the input, the later value wins.
                            case 8: {

                                groupId_ = input.readInt64();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the error is wrapped in
                        // RuntimeException, with the partly filled message attached by
                        // setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are turned into InvalidProtocolBufferException first,
                        // so both paths wrap the same exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own and falls through into this case once its
            // loop ends.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER field builds the shared parser
                // once, even when threads race on first use.
                if (PARSER == null) {
                    synchronized (EmptyHistory.class) {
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

    public static EmptyHistory getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EmptyHistory> PARSER;

    public static Parser<EmptyHistory> parser() {
        // getParserForType goes through dynamicMethod's GET_PARSER case, so this returns the
        // lazily created shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
