/*
 * Defines an immutable protobuf-lite reply message carrying a success flag, a UTF-8 text payload
 * in data and an optional BizError, together with its Builder. Parsing goes through the static
 * parseFrom overloads, which let the library run dynamicMethod's MERGE_FROM_STREAM case on a fresh
 * instance. Building goes through Builder, whose setters copy the wrapped instance and then call
 * the message's private setters. writeTo and getSerializedSize emit only fields that differ from
 * their defaults, and the size is cached after its first computation. One frozen DEFAULT_INSTANCE
 * is the starting point for builders, parsing and the lazily created parser.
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
 * Protobuf type {@code ReplyJson}
 */
public final class ReplyJson extends
        GeneratedMessageLite<
                ReplyJson, ReplyJson.Builder> implements
        ReplyJsonOrBuilder {

    /**
     * data_ starts as the empty string, not null, so writeTo, getSerializedSize and VISIT can call
     * isEmpty on it without a null check.
     */
    private ReplyJson() {
        data_ = "";
    }

    /**
     * Wire tags combine the field number with the wire type as number << 3 | type; for this varint
     * field that is 1 << 3 | 0 = 8, the tag MERGE_FROM_STREAM matches for success.
     */
    public static final int SUCCESS_FIELD_NUMBER = 1;
    private boolean success_;

    /**
     * <code>bool success = 1;</code>
     */
    public boolean getSuccess() {
        return success_;
    }

    /**
     * <code>bool success = 1;</code>
     */
    private void setSuccess(boolean value) {

        success_ = value;
    }

    private void clearSuccess() {

        success_ = false;
    }

    /**
     * Strings are length-delimited (wire type 2), so field 2 is read under tag 2 << 3 | 2 = 18.
     */
    public static final int DATA_FIELD_NUMBER = 2;
    private String data_;

    /**
     * <code>string data = 2;</code>
     */
    public String getData() {
        return data_;
    }

    /**
     * <code>string data = 2;</code>
     */
    public ByteString
    getDataBytes() {
        // Re-encodes the stored String as UTF-8 on every call, so a one-character value such as
        // "é" yields a two-byte ByteString.
        return ByteString.copyFromUtf8(data_);
    }

    /**
     * <code>string data = 2;</code>
     */
    private void setData(
            String value) {
        // Refusing null here keeps data_ non-null for the isEmpty checks in writeTo and
        // getSerializedSize.
        if (value == null) {
            throw new NullPointerException();
        }

        data_ = value;
    }

    /**
     * <code>string data = 2;</code>
     */
    private void clearData() {

        // Resets to the default instance's value, which its constructor set to the empty string,
        // so field 2 drops out of the serialized output again.
        data_ = getDefaultInstance().getData();
    }

    /**
     * <code>string data = 2;</code>
     */
    private void setDataBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Byte sequences that are not valid UTF-8 are rejected with an exception before decoding,
        // so they never reach data_ through this setter.
        checkByteStringIsUtf8(value);

        data_ = value.toStringUtf8();
    }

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
        // Presence is the non-null state of error_, so an explicitly set BizError with no fields
        // still reports true and is still written by writeTo.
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
        // When unset this returns BizError's shared default instance instead of null, so only
        // hasError can tell an absent error from an empty one.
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
        // If an error is already present and is not BizError's shared default, value is merged
        // into a builder copy of it, keeping old fields that value leaves unset; otherwise value
        // is stored as it is. buildPartial is used so the merge skips the initialization check
        // that build would run.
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
        error_ = null;

    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each field is written only when it differs from its default, so a ReplyJson with success
        // false, empty data and no error writes nothing.
        if (success_ != false) {
            output.writeBool(1, success_);
        }
        if (!data_.isEmpty()) {
            output.writeString(2, getData());
        }
        if (error_ != null) {
            output.writeMessage(3, getError());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until a size is stored; after that the cached total is
        // returned directly, which assumes the fields do not change once it is set.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: success true with data "ok" adds computeBoolSize = 1 tag byte + 1 value byte =
        // 2, then computeStringSize = 1 tag byte + 1 length byte + 2 text bytes = 4, for 6 in
        // total.
        size = 0;
        if (success_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(1, success_);
        }
        if (!data_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getData());
        }
        if (error_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getError());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the library, which makes a new mutable
     * instance, fills it through MERGE_FROM_STREAM and reports malformed input as
     * InvalidProtocolBufferException.
     */
    public static ReplyJson parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ReplyJson parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReplyJson parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ReplyJson parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReplyJson parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ReplyJson parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so consecutive messages can
     * be read from one stream; it returns null when the stream is already at its end.
     */
    public static ReplyJson parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ReplyJson parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReplyJson parseFrom(
            CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ReplyJson parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder wraps the frozen default and copies it on its first change, so DEFAULT_INSTANCE
     * itself stays unmodified.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ReplyJson prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ReplyJson}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ReplyJson, Builder> implements
            ReplyJsonOrBuilder {
        // Construct using com.ixvirio.app.domain.protocolBuffer.ReplyJson.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bool success = 1;</code>
         */
        public boolean getSuccess() {
            return instance.getSuccess();
        }

        /**
         * <code>bool success = 1;</code>
         */
        public Builder setSuccess(boolean value) {
            // copyOnWrite has to precede every mutation: it gives the builder its own copy of
            // instance, so a message already returned by build or the shared default is not
            // changed in place.
            copyOnWrite();
            instance.setSuccess(value);
            return this;
        }

        /**
         * <code>bool success = 1;</code>
         */
        public Builder clearSuccess() {
            copyOnWrite();
            instance.clearSuccess();
            return this;
        }

        /**
         * <code>string data = 2;</code>
         */
        public String getData() {
            return instance.getData();
        }

        /**
         * <code>string data = 2;</code>
         */
        public ByteString
        getDataBytes() {
            return instance.getDataBytes();
        }

        /**
         * <code>string data = 2;</code>
         */
        public Builder setData(
                String value) {
            copyOnWrite();
            instance.setData(value);
            return this;
        }

        /**
         * <code>string data = 2;</code>
         */
        public Builder clearData() {
            copyOnWrite();
            instance.clearData();
            return this;
        }

        /**
         * <code>string data = 2;</code>
         */
        public Builder setDataBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDataBytes(value);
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

    /**
     * The protobuf-lite runtime routes its generic operations through this method, one
     * MethodToInvoke case each; any value not handled below ends in UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReplyJson();
            }
            // Returns a non-null value without checking any field, which the runtime takes to mean
            // the message is initialized.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Used for generic operations such as merging: for each field the visitor gets whether
            // this and other hold a non-default value plus both values, and its result becomes the
            // new field value.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ReplyJson other = (ReplyJson) arg1;
                success_ = visitor.visitBoolean(success_ != false, success_,
                        other.success_ != false, other.success_);
                data_ = visitor.visitString(!data_.isEmpty(), data_,
                        !other.data_.isEmpty(), other.data_);
                // For the message field only the two references are passed; null on either side
                // stands for an absent error.
                error_ = visitor.visitMessage(error_, other.error_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            // Reads one tag per pass and assigns the matching field, so when success or data
            // occurs several times the last value read wins.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            case 0: {
                                done = true;
                                break;
                            }
                            case 8: {

                                success_ = input.readBool();
                                break;
                            }
                            case 18: {
                                // readStringRequireUtf8 throws on malformed UTF-8, so invalid text
                                // is rejected during parsing instead of being stored.
                                String s = input.readStringRequireUtf8();

                                data_ = s;
                                break;
                            }
                            // A second occurrence of field 3 is merged into a builder made from
                            // the earlier value rather than replacing it, so fields set only in
                            // the earlier occurrence are kept.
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
                            // Unknown tags are skipped without being kept; skipField returns false
                            // on an end-group tag, which also stops the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so failures leave wrapped
                        // in RuntimeException with this partly filled message attached as the
                        // unfinished message; a plain IOException is first turned into
                        // InvalidProtocolBufferException with the same message text.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }

            }
            // MERGE_FROM_STREAM has no return of its own, so after its loop ends execution
            // continues into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser lazily with double-checked locking: PARSER is volatile, the
            // recheck inside the lock stops two threads from each assigning one, and later calls
            // skip the lock entirely.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (ReplyJson.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ReplyJson>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Built and frozen once at class load, then shared by getDefaultInstance, newBuilder,
     * clearData and the parser.
     */
    private static final ReplyJson DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ReplyJson();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ReplyJson getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ReplyJson> PARSER;

    public static Parser<ReplyJson> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
