/*
 * Carries a single int64 seq value as a protobuf lite message that can encode itself, be parsed
 * and be built. SendMsgReply.Builder copies the current instance before each write and then calls
 * the private setters. writeTo and getSerializedSize emit seq only when it is non-zero. The static
 * parseFrom overloads pass DEFAULT_INSTANCE to the library, which calls dynamicMethod to create an
 * instance and fill it in the MERGE_FROM_STREAM loop. DEFAULT_INSTANCE and the lazily created
 * PARSER are shared by every caller.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class SendMsgReply extends
        GeneratedMessageLite<SendMsgReply, SendMsgReply.Builder> implements
        SendMsgReplyOrBuilder {
    /**
     * seq_ starts at Java's zero, which is also the value treated as unset.
     */
    private SendMsgReply() {
    }

    public static final int SEQ_FIELD_NUMBER = 1;
    private long seq_;

    /**
     * <code>int64 seq = 1;</code>
     *
     * @return The seq.
     */
    @java.lang.Override
    public long getSeq() {
        return seq_;
    }

    /**
     * <code>int64 seq = 1;</code>
     *
     * @param value The seq to set.
     */
    private void setSeq(long value) {

        seq_ = value;
    }

    /**
     * <code>int64 seq = 1;</code>
     */
    private void clearSeq() {

        seq_ = 0L;
    }

    /**
     * A seq of 0 writes nothing, so a default reply encodes to zero bytes and parses back as 0;
     * this condition must match getSerializedSize.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        if (seq_ != 0L) {
            output.writeInt64(1, seq_);
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // The -1 sentinel marks a size not yet computed; once stored, the cached value is
        // returned, which stays correct only while seq_ does not change.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Worked sizes: seq 1 costs one tag byte and one varint byte, 2 in all. Seq 300 needs a
        // two-byte varint, 3 in all. A negative seq takes ten varint bytes, 11 in all.
        size = 0;
        if (seq_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, seq_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static SendMsgReply parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each overload hands DEFAULT_INSTANCE to the library's static helper, which makes a fresh
        // instance and fills it through dynamicMethod; malformed input raises
        // InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SendMsgReply parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SendMsgReply parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SendMsgReply parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SendMsgReply parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SendMsgReply parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SendMsgReply parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix and then that many bytes, so replies can follow one another
        // on one stream; yields null when the stream is already at its end.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SendMsgReply parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SendMsgReply parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SendMsgReply parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SendMsgReply.Builder newBuilder() {
        return (SendMsgReply.Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static SendMsgReply.Builder newBuilder(SendMsgReply prototype) {
        // Merges the prototype into a fresh builder; a seq of 0 in the prototype leaves the
        // builder's seq at 0.
        return (SendMsgReply.Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code SendMsgReply}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SendMsgReply, SendMsgReply.Builder> implements
            SendMsgReplyOrBuilder {
        private Builder() {
            // Wraps DEFAULT_INSTANCE until the first setter, whose copyOnWrite swaps in a private
            // copy so the shared instance is not written.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 seq = 1;</code>
         *
         * @return The seq.
         */
        @Override
        public long getSeq() {
            return instance.getSeq();
        }

        /**
         * <code>int64 seq = 1;</code>
         *
         * @param value The seq to set.
         * @return This builder for chaining.
         */
        public SendMsgReply.Builder setSeq(long value) {
            // copyOnWrite must precede the write, or the change would reach DEFAULT_INSTANCE or a
            // reply already returned by build.
            copyOnWrite();
            instance.setSeq(value);
            return this;
        }

        /**
         * <code>int64 seq = 1;</code>
         *
         * @return This builder for chaining.
         */
        public SendMsgReply.Builder clearSeq() {
            copyOnWrite();
            instance.clearSeq();
            return this;
        }
    }

    @Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point the library uses for reflective operations, chosen by method;
        // unhandled actions throw UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SendMsgReply();
            }
            case IS_INITIALIZED: {
                // No field is required, so a non-null answer reports the reply as initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new SendMsgReply.Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                SendMsgReply other = (SendMsgReply) arg1;
                // With the merge visitor, other's seq replaces this one only when it is non-zero:
                // merging 0 into 5 keeps 5, while merging 8 into 5 gives 8.
                seq_ = visitor.visitLong(seq_ != 0L, seq_,
                        other.seq_ != 0L, other.seq_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // no repeated or oneof fields need extra merge work
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until readTag returns 0 at the end of input; tag 8 is field 1 with the
                // varint wire type (1 times 8 plus 0).
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                seq_ = input.readInt64();
                                break;
                            default:
                                // Unknown fields are skipped so input with extra fields still
                                // parses; a false result from skipField, on an end-group tag,
                                // stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Failures are wrapped in RuntimeException with the partly filled reply
                        // attached, letting the library unwrap them and keep what was read.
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
                // After a parse this returns the shared default, while the parsed seq lives in the
                // instance that was filled.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates one parser at most and
                // lets later calls skip the lock.
                com.google.protobuf.Parser<SendMsgReply> parser = PARSER;
                if (parser == null) {
                    synchronized (SendMsgReply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<SendMsgReply>(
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


    private static final SendMsgReply DEFAULT_INSTANCE;

    static {
        // Built with seq 0 and marked immutable, so builders copy it before writing and clearSeq's
        // zero matches it.
        SendMsgReply defaultInstance = new SendMsgReply();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static SendMsgReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SendMsgReply> PARSER;

    public static com.google.protobuf.Parser<SendMsgReply> parser() {
        // Routes through dynamicMethod with GET_PARSER, creating PARSER on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
