/*
 * Defines an immutable protobuf-lite reply message holding a success flag, an opaque byte payload
 * and an optional BizError, together with its Builder. Instances come either from the static parse
 * methods, which let the library fill a fresh instance through dynamicMethod's MERGE_FROM_STREAM
 * case, or from Builder, which copies its wrapped instance before each change and then calls the
 * message's private setters. Serialization writes only fields that differ from their defaults and
 * caches the computed size. One frozen DEFAULT_INSTANCE is shared by builders, parsing, clearPb
 * and the lazily created parser.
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
 * Protobuf type {@code ReplyPb}
 */
public final class ReplyPb extends
        GeneratedMessageLite<
                ReplyPb, ReplyPb.Builder> implements
        ReplyPbOrBuilder {

    /**
     * pb_ starts as ByteString.EMPTY rather than null, so writeTo, getSerializedSize and VISIT can
     * use it without null checks.
     */
    private ReplyPb() {
        pb_ = ByteString.EMPTY;
    }

    public static final int SUCCESS_FIELD_NUMBER = 1;
    private boolean success_;

    /**
     * <pre>
     * indicate whether the operate success or not
     * </pre>
     *
     * <code>bool success = 1;</code>
     */
    public boolean getSuccess() {
        return success_;
    }

    /**
     * <pre>
     * indicate whether the operate success or not
     * </pre>
     *
     * <code>bool success = 1;</code>
     */
    private void setSuccess(boolean value) {

        success_ = value;
    }

    /**
     * Only Builder.clearSuccess reaches this; resetting to false makes writeTo leave field 1 out.
     */
    private void clearSuccess() {

        success_ = false;
    }

    /**
     * Field 2 is length-delimited, so its wire tag is 2 << 3 | 2 = 18; unlike a string field, its
     * bytes are stored as read, with no UTF-8 check.
     */
    public static final int PB_FIELD_NUMBER = 2;
    private ByteString pb_;

    /**
     * <code>bytes pb = 2;</code>
     */
    public ByteString getPb() {
        // Returns the stored ByteString itself; ByteString is immutable, so callers cannot change
        // this message through it.
        return pb_;
    }

    /**
     * <code>bytes pb = 2;</code>
     */
    private void setPb(ByteString value) {
        // Null is refused so pb_ stays non-null, which writeTo and getSerializedSize depend on
        // when they call isEmpty.
        if (value == null) {
            throw new NullPointerException();
        }

        pb_ = value;
    }

    /**
     * <code>bytes pb = 2;</code>
     */
    private void clearPb() {

        // Resets to the default instance's ByteString.EMPTY, so after clearing writeTo omits field
        // 2.
        pb_ = getDefaultInstance().getPb();
    }

    /**
     * Field 3 is an embedded message, length-delimited as well, giving tag 3 << 3 | 2 = 26 in
     * MERGE_FROM_STREAM.
     */
    public static final int ERROR_FIELD_NUMBER = 3;
    private BizError error_;

    /**
     * <pre>
     * Error information
     * </pre>
     *
     * <code>.BizError error = 3;</code>
     */
    public boolean hasError() {
        // Presence means error_ is non-null; an explicitly set but empty BizError still counts as
        // present and is written.
        return error_ != null;
    }

    /**
     * <pre>
     * Error information
     * </pre>
     *
     * <code>.BizError error = 3;</code>
     */
    public BizError getError() {
        // Substitutes BizError's shared default for an absent value, so hasError is the way to
        // tell absence apart from an empty error.
        return error_ == null ? BizError.getDefaultInstance() : error_;
    }

    /**
     * <pre>
     * Error information
     * </pre>
     *
     * <code>.BizError error = 3;</code>
     */
    private void setError(BizError value) {
        if (value == null) {
            throw new NullPointerException();
        }
        error_ = value;

    }

    /**
     * <pre>
     * Error information
     * </pre>
     *
     * <code>.BizError error = 3;</code>
     */
    private void setError(
            BizError.Builder builderForValue) {
        // Calls build right away, so the stored value is detached from later edits to
        // builderForValue; a null builder fails with NullPointerException there.
        error_ = builderForValue.build();

    }

    /**
     * <pre>
     * Error information
     * </pre>
     *
     * <code>.BizError error = 3;</code>
     */
    private void mergeError(BizError value) {
        // A present, non-default error is combined with value by merging value into a builder copy
        // of it, so fields value leaves unset keep their old contents; with no error, or only the
        // shared default, value is stored as is. buildPartial skips the initialization check build
        // would run.
        if (error_ != null &&
                error_ != BizError.getDefaultInstance()) {
            error_ =
                    BizError.newBuilder(error_).mergeFrom(value).buildPartial();
        } else {
            error_ = value;
        }

    }

    /**
     * <pre>
     * Error information
     * </pre>
     *
     * <code>.BizError error = 3;</code>
     */
    private void clearError() {
        // Null is the absent state, so hasError turns false and field 3 is no longer serialized.
        error_ = null;

    }

    @Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
        // A default ReplyPb, with success false, empty pb and no error, produces no output bytes
        // at all.
        if (success_ != false) {
            output.writeBool(1, success_);
        }
        if (!pb_.isEmpty()) {
            output.writeBytes(2, pb_);
        }
        if (error_ != null) {
            output.writeMessage(3, getError());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; once stored, the total is returned directly, which
        // assumes the fields no longer change.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: success true and a 3-byte pb give computeBoolSize 1 tag byte + 1 value byte =
        // 2, plus computeBytesSize 1 tag byte + 1 length byte + 3 payload bytes = 5, for 7 in
        // total.
        size = 0;
        if (success_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(1, success_);
        }
        if (!pb_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(2, pb_);
        }
        if (error_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getError());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library, which builds a new instance
     * and fills it through MERGE_FROM_STREAM; malformed input is reported as
     * InvalidProtocolBufferException.
     */
    public static ReplyPb parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ReplyPb parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReplyPb parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ReplyPb parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReplyPb parseFrom(InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ReplyPb parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint byte-length prefix before the message and reads only that many bytes,
     * leaving the stream positioned at the next message; at end of stream it returns null.
     */
    public static ReplyPb parseDelimitedFrom(InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ReplyPb parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReplyPb parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ReplyPb parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the default and merges prototype in; merging copies each non-default field of
     * prototype, so the builder begins with prototype's values.
     */
    public static Builder newBuilder(ReplyPb prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ReplyPb}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ReplyPb, Builder> implements
            ReplyPbOrBuilder {
        // Construct using com.ixvirio.app.domain.protocolBuffer.ReplyPb.newBuilder()
        private Builder() {
            // instance refers to the shared DEFAULT_INSTANCE until the first setter calls
            // copyOnWrite.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * indicate whether the operate success or not
         * </pre>
         *
         * <code>bool success = 1;</code>
         */
        public boolean getSuccess() {
            return instance.getSuccess();
        }

        /**
         * <pre>
         * indicate whether the operate success or not
         * </pre>
         *
         * <code>bool success = 1;</code>
         */
        public Builder setSuccess(boolean value) {
            copyOnWrite();
            instance.setSuccess(value);
            return this;
        }

        /**
         * <pre>
         * indicate whether the operate success or not
         * </pre>
         *
         * <code>bool success = 1;</code>
         */
        public Builder clearSuccess() {
            copyOnWrite();
            instance.clearSuccess();
            return this;
        }

        /**
         * <code>bytes pb = 2;</code>
         */
        public ByteString getPb() {
            return instance.getPb();
        }

        /**
         * <code>bytes pb = 2;</code>
         */
        public Builder setPb(ByteString value) {
            // copyOnWrite runs first so the change lands on the builder's own copy, not on a
            // message already returned by build or on DEFAULT_INSTANCE; a null value then throws
            // from the message's setPb.
            copyOnWrite();
            instance.setPb(value);
            return this;
        }

        /**
         * <code>bytes pb = 2;</code>
         */
        public Builder clearPb() {
            copyOnWrite();
            instance.clearPb();
            return this;
        }


        /**
         * <pre>
         * Error information
         * </pre>
         *
         * <code>.BizError error = 3;</code>
         */
        public boolean hasError() {
            return instance.hasError();
        }

        /**
         * <pre>
         * Error information
         * </pre>
         *
         * <code>.BizError error = 3;</code>
         */
        public BizError getError() {
            return instance.getError();
        }

        /**
         * <pre>
         * Error information
         * </pre>
         *
         * <code>.BizError error = 3;</code>
         */
        public Builder setError(BizError value) {
            copyOnWrite();
            instance.setError(value);
            return this;
        }

        /**
         * <pre>
         * Error information
         * </pre>
         *
         * <code>.BizError error = 3;</code>
         */
        public Builder setError(
                BizError.Builder builderForValue) {
            copyOnWrite();
            instance.setError(builderForValue);
            return this;
        }

        /**
         * <pre>
         * Error information
         * </pre>
         *
         * <code>.BizError error = 3;</code>
         */
        public Builder mergeError(BizError value) {
            // Combines with an error already held instead of replacing it, following the rules of
            // the message-level mergeError.
            copyOnWrite();
            instance.mergeError(value);
            return this;
        }

        /**
         * <pre>
         * Error information
         * </pre>
         *
         * <code>.BizError error = 3;</code>
         */
        public Builder clearError() {
            copyOnWrite();
            instance.clearError();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReplyPb();
            }
            // Returns a non-null value without inspecting any field, which the runtime reads as
            // initialized.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // This class does no extra work when the runtime freezes an instance.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Drives generic operations such as merge: for each field the visitor receives whether
            // this and other hold a value and both values, and its return becomes the new field
            // value; pb_ counts as holding a value when it is not the same object as
            // ByteString.EMPTY.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ReplyPb other = (ReplyPb) arg1;
                success_ = visitor.visitBoolean(success_ != false, success_,
                        other.success_ != false, other.success_);
                pb_ = visitor.visitByteString(pb_ != ByteString.EMPTY, pb_,
                        other.pb_ != ByteString.EMPTY, other.pb_);
                error_ = visitor.visitMessage(error_, other.error_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Each pass reads one tag and handles its field; the loop stops at tag 0, which
                // readTag returns at the end of input, or when skipField reports an end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 8: {

                                success_ = input.readBool();
                                break;
                            }
                            case 18: {

                                // If field 2 occurs more than once, the last occurrence replaces
                                // earlier ones; the bytes are kept exactly as read.
                                pb_ = input.readBytes();
                                break;
                            }
                            // A repeated field 3 is merged rather than replaced: the earlier error
                            // is turned into a builder, the newly read one is merged into it, and
                            // buildPartial stores the result.
                            case 26: {
                                BizError.Builder subBuilder = null;
                                if (error_ != null) {
                                    subBuilder = error_.toBuilder();
                                }
                                error_ = input.readMessage(BizError.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(error_);
                                    error_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Unrecognized fields are skipped and not retained, so they are absent
                            // when the message is written back out.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked exceptions cannot leave dynamicMethod, so each failure is
                        // wrapped in RuntimeException; the inner InvalidProtocolBufferException
                        // carries this partly parsed message, and an IOException is first
                        // converted using its message text.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }

            }
            // MERGE_FROM_STREAM has no return of its own; once its loop ends, execution continues
            // into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Double-checked locking: the volatile PARSER is read without a lock on the fast path,
            // and the recheck inside the synchronized block ensures only one parser is ever
            // assigned.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (ReplyPb.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ReplyPb>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ReplyPb DEFAULT_INSTANCE;

    static {
        // Runs once at class load; makeImmutable freezes the shared default, so builders copy it
        // before changing anything.
        DEFAULT_INSTANCE = new ReplyPb();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ReplyPb getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ReplyPb> PARSER;

    /**
     * Reaches the GET_PARSER case through getParserForType, returning the same PARSER on every
     * call after the first.
     */
    public static Parser<ReplyPb> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
