/*
 * Holds a reply with two int64 fields, local (field 1) and real (field 2), and converts it to and
 * from the protobuf wire format with the lite runtime. Public getters read the fields, and the
 * nested Builder changes them by calling copyOnWrite and then the private setters on its own
 * instance. writeTo and getSerializedSize leave out any field equal to 0. As a result, a field
 * that is absent from the input reads back as 0, exactly like one that was sent as 0. Parsing
 * starts from the frozen DEFAULT_INSTANCE and fills the fields in dynamicMethod's
 * MERGE_FROM_STREAM case.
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

public final class GetMaxRecvSeqReply extends
        GeneratedMessageLite<GetMaxRecvSeqReply, GetMaxRecvSeqReply.Builder> implements
        GetMaxRecvSeqReplyOrBuilder {
    /**
     * Private, so instances come only from DEFAULT_INSTANCE, from the Builder, or from
     * NEW_MUTABLE_INSTANCE during parsing.
     */
    private GetMaxRecvSeqReply() {
    }

    public static final int LOCAL_FIELD_NUMBER = 1;
    /**
     * Zero is both the default and the "not sent" state. Nothing here tells an absent field from
     * an explicit zero, and the same holds for real_.
     */
    private long local_;

    /**
     * <code>int64 local = 1;</code>
     */
    public long getLocal() {
        return local_;
    }

    /**
     * <code>int64 local = 1;</code>
     */
    private void setLocal(long value) {

        // Any long is accepted, negatives included, and it replaces the previous value.
        local_ = value;
    }

    /**
     * <code>int64 local = 1;</code>
     */
    private void clearLocal() {

        // Resetting to 0L also drops the field from the encoded output.
        local_ = 0L;
    }

    public static final int REAL_FIELD_NUMBER = 2;
    private long real_;

    /**
     * <code>int64 real = 2;</code>
     */
    public long getReal() {
        return real_;
    }

    /**
     * <code>int64 real = 2;</code>
     */
    private void setReal(long value) {

        real_ = value;
    }

    /**
     * <code>int64 real = 2;</code>
     */
    private void clearReal() {

        real_ = 0L;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields equal to zero are skipped. For example, local = 5 and real = 0 write only tag 8
        // followed by varint 5, which is two bytes in all.
        if (local_ != 0L) {
            output.writeInt64(1, local_);
        }
        if (real_ != 0L) {
            output.writeInt64(2, real_);
        }
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means the size has not been computed yet. Later calls reuse the cache, which relies
        // on the fields not changing after the first call.
        if (size != -1) return size;

        size = 0;
        if (local_ != 0L) {
            // computeInt64Size counts one tag byte plus the varint. int64 values are not
            // zigzag-encoded, so any negative value takes 10 varint bytes, and local = -1 costs 11
            // bytes.
            size += CodedOutputStream
                    .computeInt64Size(1, local_);
        }
        if (real_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, real_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static GetMaxRecvSeqReply parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // The parse overloads pass DEFAULT_INSTANCE as the prototype to the base class. Decoding
        // happens in MERGE_FROM_STREAM below.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetMaxRecvSeqReply parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetMaxRecvSeqReply parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetMaxRecvSeqReply parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetMaxRecvSeqReply parseFrom(java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetMaxRecvSeqReply parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetMaxRecvSeqReply parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix first, so several messages can follow one another in one
        // stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetMaxRecvSeqReply parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetMaxRecvSeqReply parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetMaxRecvSeqReply parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GetMaxRecvSeqReply prototype) {
        // mergeFrom copies the prototype's non-zero fields onto the empty builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code GetMaxRecvSeqReply}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    GetMaxRecvSeqReply, Builder> implements
            GetMaxRecvSeqReplyOrBuilder {
        // Construct using com.ixvirio.app.domain.protocolBuffer.GetMaxRecvSeqReply.newBuilder()
        private Builder() {
            // The base class keeps an instance that the setters below mutate.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 local = 1;</code>
         */
        public long getLocal() {
            return instance.getLocal();
        }

        /**
         * <code>int64 local = 1;</code>
         */
        public Builder setLocal(long value) {
            // copyOnWrite runs before the change, so a message already returned by build() keeps
            // its old value.
            copyOnWrite();
            instance.setLocal(value);
            return this;
        }

        /**
         * <code>int64 local = 1;</code>
         */
        public Builder clearLocal() {
            // Also copies first. The cleared field then disappears from the output of the next
            // built message.
            copyOnWrite();
            instance.clearLocal();
            return this;
        }

        /**
         * <code>int64 real = 2;</code>
         */
        public long getReal() {
            return instance.getReal();
        }

        /**
         * <code>int64 real = 2;</code>
         */
        public Builder setReal(long value) {
            // Same order as setLocal: copy first, then write the field.
            copyOnWrite();
            instance.setReal(value);
            return this;
        }

        /**
         * <code>int64 real = 2;</code>
         */
        public Builder clearReal() {
            copyOnWrite();
            instance.clearReal();
            return this;
        }
    }

    /**
     * Serves as the single entry point the lite base class uses for type-specific work. Any case
     * not listed throws UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GetMaxRecvSeqReply();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized. It has no required fields.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Both fields are primitives, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GetMaxRecvSeqReply other = (GetMaxRecvSeqReply) arg1;
                // The != 0L flags tell the visitor whether each side holds the field, so a zero in
                // the other message counts as unset.
                local_ = visitor.visitLong(local_ != 0L, local_, other.local_ != 0L, other.local_);
                real_ = visitor.visitLong(real_ != 0L, real_, other.real_ != 0L, other.real_);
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
                            // Tag 8 is field 1 as a varint: (1 << 3) | 0 = 8. If the field appears
                            // twice, the later value overwrites the earlier one, so the last value
                            // wins.
                            case 8: {
                                local_ = input.readInt64();
                                break;
                            }
                            // Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. It has the same
                            // last-value-wins rule.
                            case 16: {
                                real_ = input.readInt64();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped, and an end-group tag makes skipField
                                // return false, which stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave wrapped in RuntimeException, because dynamicMethod
                        // declares no checked exceptions. The partly read message travels with
                        // them.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After the loop, MERGE_FROM_STREAM falls through to here and returns
            // DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER, so only one parser is ever
                // created.
                if (PARSER == null) {
                    synchronized (GetMaxRecvSeqReply.class) {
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

    private static final GetMaxRecvSeqReply DEFAULT_INSTANCE;

    static {
        // Created once and frozen, with both fields 0. It serves as the shared prototype for
        // parsing and for builders.
        DEFAULT_INSTANCE = new GetMaxRecvSeqReply();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetMaxRecvSeqReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetMaxRecvSeqReply> PARSER;

    public static Parser<GetMaxRecvSeqReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
