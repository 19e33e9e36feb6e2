/*
 * Carries a protobuf-lite message of two int64 fields, group_id (field 1) and seq (field 2), and
 * converts it to and from the wire format. The static parseFrom overloads pass DEFAULT_INSTANCE to
 * the library, which calls dynamicMethod to create a blank instance and fill it from the tag
 * stream. Builder changes values by calling copyOnWrite and then the private setters. writeTo and
 * getSerializedSize both leave out zero values, so a zero group id or sequence number cannot be
 * told apart from an unset one.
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

/**
 * <pre>
 * 设置群的已读消息
 * </pre>
 * <p>
 * Protobuf type {@code ChatReadMsgAPI}
 */
public final class ChatReadMsgAPI extends
        GeneratedMessageLite<ChatReadMsgAPI, ChatReadMsgAPI.Builder> implements
        ChatReadMsgAPIOrBuilder {
    /**
     * Tag 8 in MERGE_FROM_STREAM is (1 << 3) | 0, meaning field 1 as a varint.
     */
    public static final int GROUP_ID_FIELD_NUMBER = 1;
    /**
     * Zero is the default and is never written, so the wire cannot carry an explicit 0.
     */
    private long groupId_;

    /**
     * <pre>
     * 群id int64
     * </pre>
     * <p>
     * <code>int64 group_id = 1;</code>
     */
    @Override
    public long getGroupId() {
        return groupId_;
    }

    /**
     * <pre>
     * 群id int64
     * </pre>
     * <p>
     * <code>int64 group_id = 1;</code>
     */
    private void setGroupId(long value) {

        // Any long is accepted; a negative one takes ten varint bytes on the wire.
        groupId_ = value;
    }

    /**
     * <pre>
     * 群id int64
     * </pre>
     * <p>
     * <code>int64 group_id = 1;</code>
     */
    private void clearGroupId() {

        groupId_ = 0L;
    }

    /**
     * Tag 16 in MERGE_FROM_STREAM is (2 << 3) | 0.
     */
    public static final int SEQ_FIELD_NUMBER = 2;
    private long seq_;

    /**
     * <pre>
     * 群消息的序列号 int64
     * </pre>
     * <p>
     * <code>int64 seq = 2;</code>
     */
    @Override
    public long getSeq() {
        return seq_;
    }

    /**
     * <pre>
     * 群消息的序列号 int64
     * </pre>
     * <p>
     * <code>int64 seq = 2;</code>
     */
    private void setSeq(long value) {

        seq_ = value;
    }

    /**
     * <pre>
     * 群消息的序列号 int64
     * </pre>
     * <p>
     * <code>int64 seq = 2;</code>
     */
    private void clearSeq() {

        // Resetting to 0 makes writeTo omit the field again.
        seq_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order: groupId 1 with seq 0 writes only the bytes
        // 0x08 0x01.
        if (groupId_ != 0L) {
            output.writeInt64(1, groupId_);
        }
        if (seq_ != 0L) {
            output.writeInt64(2, seq_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed; otherwise the cached sum is reused, which relies
        // on the instance not changing after it is built.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: groupId 300 costs 1 tag byte plus a 2-byte varint (300 needs 9 bits, at 7 bits
        // per byte), so 3; adding seq 5 adds 2, for a total of 5.
        size = 0;
        if (groupId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, groupId_);
        }
        if (seq_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, seq_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ChatReadMsgAPI parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload hands DEFAULT_INSTANCE to the library, which fills a new
        // instance through MERGE_FROM_STREAM or throws InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ChatReadMsgAPI parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ChatReadMsgAPI parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ChatReadMsgAPI parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ChatReadMsgAPI parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ChatReadMsgAPI parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ChatReadMsgAPI parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, so consecutive messages can share one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ChatReadMsgAPI parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ChatReadMsgAPI parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ChatReadMsgAPI parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ChatReadMsgAPI prototype) {
        // Copies only the non-zero fields of prototype onto the defaults, through the VISIT
        // branch.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        // Runtime hook for per-type operations; MERGE_FROM_STREAM falls through to the next case
        // once its loop ends.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ChatReadMsgAPI();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ChatReadMsgAPI other = (ChatReadMsgAPI) arg1;
                // In a merge, a field of other replaces this one only when it is non-zero, so
                // merging seq 0 into seq 7 leaves 7.
                groupId_ = visitor.visitLong(groupId_ != 0L, groupId_, other.groupId_ != 0L, other.groupId_);
                seq_ = visitor.visitLong(seq_ != 0L, seq_, other.seq_ != 0L, other.seq_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Stops on tag 0 (end of input) or when skipField returns false for an end-group
                // tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown tags are skipped and not kept, so they are lost if the
                            // message is written again; the default label's position does not
                            // affect which case a tag matches.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // A repeated tag overwrites the earlier value, so the last one
                                // wins.
                                groupId_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                seq_ = input.readInt64();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors leave wrapped in RuntimeException, with the partly
                        // read instance attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O failures are converted to InvalidProtocolBufferException first, so
                        // callers see one exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM falls through to here, so it returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field plus the second check under the lock ensure that at most one
                // parser is built and that other threads see it fully formed.
                if (PARSER == null) {
                    synchronized (ChatReadMsgAPI.class) {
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

    /**
     * Both longs start at 0, so a blank instance serializes to zero bytes.
     */
    private ChatReadMsgAPI() {
    }

    /**
     * <pre>
     * 设置群的已读消息
     * </pre>
     * <p>
     * Protobuf type {@code ChatReadMsgAPI}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ChatReadMsgAPI, Builder>
            implements
            ChatReadMsgAPIOrBuilder {
        // Construct using com.ixvirio.app.domain.protocolBuffer.ChatReadMsgAPI.newBuilder()
        private Builder() {
            // Starts by wrapping the shared default; the first setter's copyOnWrite replaces it
            // with a private copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 群id int64
         * </pre>
         * <p>
         * <code>int64 group_id = 1;</code>
         */
        @Override
        public long getGroupId() {
            return instance.getGroupId();
        }

        /**
         * <pre>
         * 群id int64
         * </pre>
         * <p>
         * <code>int64 group_id = 1;</code>
         */
        public Builder setGroupId(long value) {
            // copyOnWrite must run first so the shared default instance and any message already
            // built stay unchanged.
            copyOnWrite();
            instance.setGroupId(value);
            return this;
        }

        /**
         * <pre>
         * 群id int64
         * </pre>
         * <p>
         * <code>int64 group_id = 1;</code>
         */
        public Builder clearGroupId() {
            copyOnWrite();
            instance.clearGroupId();
            return this;
        }


        /**
         * <pre>
         * 群消息的序列号 int64
         * </pre>
         * <p>
         * <code>int64 seq = 2;</code>
         */
        @Override
        public long getSeq() {
            return instance.getSeq();
        }

        /**
         * <pre>
         * 群消息的序列号 int64
         * </pre>
         * <p>
         * <code>int64 seq = 2;</code>
         */
        public Builder setSeq(long value) {
            // Same copy-then-write order as setGroupId.
            copyOnWrite();
            instance.setSeq(value);
            return this;
        }

        /**
         * <pre>
         * 群消息的序列号 int64
         * </pre>
         * <p>
         * <code>int64 seq = 2;</code>
         */
        public Builder clearSeq() {
            copyOnWrite();
            instance.clearSeq();
            return this;
        }
    }

    /**
     * Shared immutable prototype for parsing, newBuilder and the Builder constructor.
     */
    private static final ChatReadMsgAPI DEFAULT_INSTANCE;

    static {
        // Frozen in the static block before any builder or parser can use it.
        DEFAULT_INSTANCE = new ChatReadMsgAPI();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ChatReadMsgAPI getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request builds it.
     */
    private static volatile Parser<ChatReadMsgAPI> PARSER;

    public static Parser<ChatReadMsgAPI> parser() {
        // Routed through GET_PARSER, so the first call here creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
