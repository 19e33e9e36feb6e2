/*
 * Holds a protobuf-lite message of eight fields: a 64-bit id, three 32-bit ints, a boolean, two
 * strings and a nested MessageContent. Instances are never changed in place; callers change them
 * only through Builder, which copies its working instance before each private setter runs. writeTo
 * and getSerializedSize walk the fields in number order and skip zero, false, empty or null
 * values, so the two must stay in step. dynamicMethod is the single hook GeneratedMessageLite
 * calls to create instances, merge, parse from a stream and find the parser. Every static
 * parseFrom starts from DEFAULT_INSTANCE and reaches this class through that hook.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protobuf type {@code MessageObject}
 */
public  final class MessageObject extends
        GeneratedMessageLite<MessageObject, MessageObject.Builder> implements
        // @@protoc_insertion_point(message_implements:MessageObject)
        MessageObjectOrBuilder {
  /**
   * Strings start empty, not null. writeTo, getSerializedSize and VISIT call isEmpty on them, and
   * the setters reject null, so these fields are never null.
   */
  private MessageObject() {
    type_ = "";
    message_ = "";
  }
  /**
   * Field numbers form the upper bits of each wire tag. Field 1 with varint wire type 0 gives tag
   * (1 << 3) | 0 = 8, the value matched in MERGE_FROM_STREAM.
   */
  public static final int MID_FIELD_NUMBER = 1;
  private long mId_;
  /**
   * <code>optional int64 mId = 1;</code>
   */
  public long getMId() {
    return mId_;
  }
  /**
   * <code>optional int64 mId = 1;</code>
   */
  private void setMId(long value) {
    
    // The setter is private, so only the Builder changes a field, and it does so only after
    // copyOnWrite has given it its own instance.
    mId_ = value;
  }
  /**
   * <code>optional int64 mId = 1;</code>
   */
  private void clearMId() {
    
    // Zero is the default and writeTo skips it, so a cleared mId and one set to 0 both serialize
    // to nothing.
    mId_ = 0L;
  }

  public static final int USERID_FIELD_NUMBER = 2;
  private int userId_;
  /**
   * <code>optional int32 userId = 2;</code>
   */
  public int getUserId() {
    return userId_;
  }
  /**
   * <code>optional int32 userId = 2;</code>
   */
  private void setUserId(int value) {
    
    userId_ = value;
  }
  /**
   * <code>optional int32 userId = 2;</code>
   */
  private void clearUserId() {
    
    userId_ = 0;
  }

  public static final int SENDSTATE_FIELD_NUMBER = 3;
  private int sendState_;
  /**
   * <code>optional int32 sendState = 3;</code>
   */
  public int getSendState() {
    return sendState_;
  }
  /**
   * <code>optional int32 sendState = 3;</code>
   */
  private void setSendState(int value) {
    
    sendState_ = value;
  }
  /**
   * <code>optional int32 sendState = 3;</code>
   */
  private void clearSendState() {
    
    sendState_ = 0;
  }

  public static final int OUT_FIELD_NUMBER = 4;
  private boolean out_;
  /**
   * <code>optional bool out = 4;</code>
   */
  public boolean getOut() {
    return out_;
  }
  /**
   * <code>optional bool out = 4;</code>
   */
  private void setOut(boolean value) {
    
    out_ = value;
  }
  /**
   * <code>optional bool out = 4;</code>
   */
  private void clearOut() {
    
    out_ = false;
  }

  public static final int DATE_FIELD_NUMBER = 5;
  private int date_;
  /**
   * <code>optional int32 date = 5;</code>
   */
  public int getDate() {
    return date_;
  }
  /**
   * <code>optional int32 date = 5;</code>
   */
  private void setDate(int value) {
    
    date_ = value;
  }
  /**
   * <code>optional int32 date = 5;</code>
   */
  private void clearDate() {
    
    date_ = 0;
  }

  public static final int MESSAGE_FIELD_NUMBER = 6;
  private String message_;
  /**
   * <code>optional string message = 6;</code>
   */
  public String getMessage() {
    return message_;
  }
  /**
   * <code>optional string message = 6;</code>
   */
  public com.google.protobuf.ByteString
      getMessageBytes() {
    // Encodes the string again on each call; no byte form is cached.
    return com.google.protobuf.ByteString.copyFromUtf8(message_);
  }
  /**
   * <code>optional string message = 6;</code>
   */
  private void setMessage(
      String value) {
    // Null is refused so that message_ stays non-null; clearMessage is the way to reset it.
    if (value == null) {
    throw new NullPointerException();
  }
  
    message_ = value;
  }
  /**
   * <code>optional string message = 6;</code>
   */
  private void clearMessage() {
    
    // Resets to the default instance's value, which is the empty string set in the constructor.
    message_ = getDefaultInstance().getMessage();
  }
  /**
   * <code>optional string message = 6;</code>
   */
  private void setMessageBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 before anything is stored, so a failed call leaves
  // message_ unchanged.
  checkByteStringIsUtf8(value);
  
    message_ = value.toStringUtf8();
  }

  public static final int MESSAGECONTENT_FIELD_NUMBER = 7;
  private MessageContent messageContent_;
  /**
   * <code>optional .MessageContent messageContent = 7;</code>
   */
  public boolean hasMessageContent() {
    // Only the nested message tracks presence; the scalar and string fields treat their zero or
    // empty value as absent.
    return messageContent_ != null;
  }
  /**
   * <code>optional .MessageContent messageContent = 7;</code>
   */
  public MessageContent getMessageContent() {
    // Never returns null: an unset field reads as the shared empty MessageContent.
    return messageContent_ == null ? MessageContent.getDefaultInstance() : messageContent_;
  }
  /**
   * <code>optional .MessageContent messageContent = 7;</code>
   */
  private void setMessageContent(MessageContent value) {
    if (value == null) {
      throw new NullPointerException();
    }
    messageContent_ = value;
    
  }
  /**
   * <code>optional .MessageContent messageContent = 7;</code>
   */
  private void setMessageContent(
      MessageContent.Builder builderForValue) {
    // Builds the builder's current state into a fixed value; later changes to that builder do not
    // reach this field.
    messageContent_ = builderForValue.build();
    
  }
  /**
   * <code>optional .MessageContent messageContent = 7;</code>
   */
  private void mergeMessageContent(MessageContent value) {
    // If a real earlier value exists, the fields set in value are laid over it through a
    // MessageContent builder, and buildPartial skips the initialization check. If the field is
    // unset or holds the default, value simply replaces it.
    if (messageContent_ != null &&
        messageContent_ != MessageContent.getDefaultInstance()) {
      messageContent_ =
          MessageContent.newBuilder(messageContent_).mergeFrom(value).buildPartial();
    } else {
      messageContent_ = value;
    }
    
  }
  /**
   * <code>optional .MessageContent messageContent = 7;</code>
   */
  private void clearMessageContent() {  
    // Going back to null makes hasMessageContent false, and writeTo then leaves out field 7.
    messageContent_ = null;
    
  }

  public static final int TYPE_FIELD_NUMBER = 8;
  private String type_;
  /**
   * <code>optional string type = 8;</code>
   */
  public String getType() {
    return type_;
  }
  /**
   * <code>optional string type = 8;</code>
   */
  public com.google.protobuf.ByteString
      getTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(type_);
  }
  /**
   * <code>optional string type = 8;</code>
   */
  private void setType(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    type_ = value;
  }
  /**
   * <code>optional string type = 8;</code>
   */
  private void clearType() {
    
    type_ = getDefaultInstance().getType();
  }
  /**
   * <code>optional string type = 8;</code>
   */
  private void setTypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
  
    type_ = value.toStringUtf8();
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Each field is written only when it differs from its default. For example, a message with
    // only userId = 3 writes tag 16 and then varint 3, two bytes. These conditions must match
    // getSerializedSize, or a length prefix computed for an enclosing message will not match the
    // bytes written.
    if (mId_ != 0L) {
      output.writeInt64(1, mId_);
    }
    if (userId_ != 0) {
      output.writeInt32(2, userId_);
    }
    if (sendState_ != 0) {
      output.writeInt32(3, sendState_);
    }
    if (out_ != false) {
      output.writeBool(4, out_);
    }
    if (date_ != 0) {
      output.writeInt32(5, date_);
    }
    // An empty string is never written, so "" and an absent field look the same on the wire.
    if (!message_.isEmpty()) {
      output.writeString(6, getMessage());
    }
    if (messageContent_ != null) {
      // Presence, not content, decides here: a set but empty MessageContent still writes tag 58
      // and a zero length, two bytes.
      output.writeMessage(7, getMessageContent());
    }
    if (!type_.isEmpty()) {
      output.writeString(8, getType());
    }
  }

  public int getSerializedSize() {
    // A value of -1 means the size is not computed yet; after the first call it is cached in
    // memoizedSerializedSize. This depends on the instance not changing afterward, which
    // copyOnWrite in the Builder ensures.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (mId_ != 0L) {
      // Each compute call counts tag bytes plus value bytes. For example, mId = 5 costs 1 tag byte
      // plus 1 varint byte, 2 bytes in total.
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, mId_);
    }
    if (userId_ != 0) {
      // A negative int32 is sign-extended to a 10-byte varint, so userId = -1 costs 11 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, userId_);
    }
    if (sendState_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, sendState_);
    }
    if (out_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(4, out_);
    }
    if (date_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(5, date_);
    }
    if (!message_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getMessage());
    }
    if (messageContent_ != null) {
      // computeMessageSize adds the nested message's length prefix to that message's own size.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(7, getMessageContent());
    }
    if (!type_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(8, getType());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static MessageObject parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parse overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the template. The
    // library then calls dynamicMethod to get a fresh instance and fill it from the input.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MessageObject parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MessageObject parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MessageObject parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MessageObject parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MessageObject parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MessageObject parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The delimited form first reads a varint length prefix, so several messages can follow one
    // another in one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MessageObject parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MessageObject parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MessageObject parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder's working instance starts as the frozen default and is copied on the first
    // write.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(MessageObject prototype) {
    // Starts from the default and merges in the prototype's non-default fields through the merge
    // visitor.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code MessageObject}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        MessageObject, Builder> implements
      // @@protoc_insertion_point(builder_implements:MessageObject)
      MessageObjectOrBuilder {
    // Construct using com.ixvirio.app.domain.protocolBuffer.MessageObject.newBuilder()
    private Builder() {
      // The builder starts out pointing at DEFAULT_INSTANCE, which is why each setter calls
      // copyOnWrite before touching instance.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional int64 mId = 1;</code>
     */
    public long getMId() {
      // Reads need no copy; they go straight to the current instance.
      return instance.getMId();
    }
    /**
     * <code>optional int64 mId = 1;</code>
     */
    public Builder setMId(long value) {
      // copyOnWrite swaps in a mutable copy when needed, so neither the default instance nor a
      // MessageObject already returned by build() is changed by later setters.
      copyOnWrite();
      instance.setMId(value);
      return this;
    }
    /**
     * <code>optional int64 mId = 1;</code>
     */
    public Builder clearMId() {
      copyOnWrite();
      instance.clearMId();
      return this;
    }

    /**
     * <code>optional int32 userId = 2;</code>
     */
    public int getUserId() {
      return instance.getUserId();
    }
    /**
     * <code>optional int32 userId = 2;</code>
     */
    public Builder setUserId(int value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * <code>optional int32 userId = 2;</code>
     */
    public Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }

    /**
     * <code>optional int32 sendState = 3;</code>
     */
    public int getSendState() {
      return instance.getSendState();
    }
    /**
     * <code>optional int32 sendState = 3;</code>
     */
    public Builder setSendState(int value) {
      copyOnWrite();
      instance.setSendState(value);
      return this;
    }
    /**
     * <code>optional int32 sendState = 3;</code>
     */
    public Builder clearSendState() {
      copyOnWrite();
      instance.clearSendState();
      return this;
    }

    /**
     * <code>optional bool out = 4;</code>
     */
    public boolean getOut() {
      return instance.getOut();
    }
    /**
     * <code>optional bool out = 4;</code>
     */
    public Builder setOut(boolean value) {
      copyOnWrite();
      instance.setOut(value);
      return this;
    }
    /**
     * <code>optional bool out = 4;</code>
     */
    public Builder clearOut() {
      copyOnWrite();
      instance.clearOut();
      return this;
    }

    /**
     * <code>optional int32 date = 5;</code>
     */
    public int getDate() {
      return instance.getDate();
    }
    /**
     * <code>optional int32 date = 5;</code>
     */
    public Builder setDate(int value) {
      copyOnWrite();
      instance.setDate(value);
      return this;
    }
    /**
     * <code>optional int32 date = 5;</code>
     */
    public Builder clearDate() {
      copyOnWrite();
      instance.clearDate();
      return this;
    }

    /**
     * <code>optional string message = 6;</code>
     */
    public String getMessage() {
      return instance.getMessage();
    }
    /**
     * <code>optional string message = 6;</code>
     */
    public com.google.protobuf.ByteString
        getMessageBytes() {
      return instance.getMessageBytes();
    }
    /**
     * <code>optional string message = 6;</code>
     */
    public Builder setMessage(
        String value) {
      copyOnWrite();
      instance.setMessage(value);
      return this;
    }
    /**
     * <code>optional string message = 6;</code>
     */
    public Builder clearMessage() {
      copyOnWrite();
      instance.clearMessage();
      return this;
    }
    /**
     * <code>optional string message = 6;</code>
     */
    public Builder setMessageBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMessageBytes(value);
      return this;
    }

    /**
     * <code>optional .MessageContent messageContent = 7;</code>
     */
    public boolean hasMessageContent() {
      return instance.hasMessageContent();
    }
    /**
     * <code>optional .MessageContent messageContent = 7;</code>
     */
    public MessageContent getMessageContent() {
      return instance.getMessageContent();
    }
    /**
     * <code>optional .MessageContent messageContent = 7;</code>
     */
    public Builder setMessageContent(MessageContent value) {
      copyOnWrite();
      instance.setMessageContent(value);
      return this;
    }
    /**
     * <code>optional .MessageContent messageContent = 7;</code>
     */
    public Builder setMessageContent(
        MessageContent.Builder builderForValue) {
      copyOnWrite();
      instance.setMessageContent(builderForValue);
      return this;
    }
    /**
     * <code>optional .MessageContent messageContent = 7;</code>
     */
    public Builder mergeMessageContent(MessageContent value) {
      copyOnWrite();
      instance.mergeMessageContent(value);
      return this;
    }
    /**
     * <code>optional .MessageContent messageContent = 7;</code>
     */
    public Builder clearMessageContent() {  copyOnWrite();
      instance.clearMessageContent();
      return this;
    }

    /**
     * <code>optional string type = 8;</code>
     */
    public String getType() {
      return instance.getType();
    }
    /**
     * <code>optional string type = 8;</code>
     */
    public com.google.protobuf.ByteString
        getTypeBytes() {
      return instance.getTypeBytes();
    }
    /**
     * <code>optional string type = 8;</code>
     */
    public Builder setType(
        String value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>optional string type = 8;</code>
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }
    /**
     * <code>optional string type = 8;</code>
     */
    public Builder setTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTypeBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:MessageObject)
  }

  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Returns a fresh instance holding defaults, used as the target when copying or parsing.
        return new MessageObject();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // All fields are scalars, strings or an immutable nested message, so there is nothing to
        // freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 is the visitor and arg1 the other message. Each call passes, for both sides,
        // whether the value is non-default, so the visitor can pick or combine. For example,
        // merging an other with userId 7 into this with userId 0 leaves 7.
        Visitor visitor = (Visitor) arg0;
        MessageObject other = (MessageObject) arg1;
        mId_ = visitor.visitLong(mId_ != 0L, mId_,
            other.mId_ != 0L, other.mId_);
        userId_ = visitor.visitInt(userId_ != 0, userId_,
            other.userId_ != 0, other.userId_);
        sendState_ = visitor.visitInt(sendState_ != 0, sendState_,
            other.sendState_ != 0, other.sendState_);
        out_ = visitor.visitBoolean(out_ != false, out_,
            other.out_ != false, other.out_);
        date_ = visitor.visitInt(date_ != 0, date_,
            other.date_ != 0, other.date_);
        type_ = visitor.visitString(!type_.isEmpty(), type_,
            !other.type_.isEmpty(), other.type_);
        message_ = visitor.visitString(!message_.isEmpty(), message_,
            !other.message_.isEmpty(), other.message_);
        // visitMessage handles the nested field, including null on either side.
        messageContent_ = visitor.visitMessage(messageContent_, other.messageContent_);
        if (visitor == MergeFromVisitor.INSTANCE) {
    }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        // Tags are read until the input ends (tag 0) or skipField returns false, which signals an
        // end-group tag.
        boolean done = false;
        try {
          while (!done) {
            // A tag is (field number << 3) | wire type. Tags 8, 16, 24, 32 and 40 are varint
            // fields 1 to 5. Tags 50, 58 and 66 are length-delimited fields 6 to 8; for example, 6
            // << 3 | 2 = 50.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unrecognised fields are skipped and dropped. The case labels below still match
                // wherever default sits in the switch.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                mId_ = input.readInt64();
                break;
              }
              case 16: {

                userId_ = input.readInt32();
                break;
              }
              case 24: {

                sendState_ = input.readInt32();
                break;
              }
              case 32: {

                out_ = input.readBool();
                break;
              }
              case 40: {

                date_ = input.readInt32();
                break;
              }
              case 50: {
                // Invalid UTF-8 throws InvalidProtocolBufferException, which is caught below.
                String s = input.readStringRequireUtf8();

                message_ = s;
                break;
              }
              case 58: {
                // If field 7 appeared earlier in the stream, the new occurrence is merged onto it
                // rather than replacing it.
                MessageContent.Builder subBuilder = null;
                if (messageContent_ != null) {
                  subBuilder = messageContent_.toBuilder();
                }
                messageContent_ = input.readMessage(MessageContent.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(messageContent_);
                  messageContent_ = subBuilder.buildPartial();
                }

                break;
              }
              case 66: {
                String s = input.readStringRequireUtf8();

                type_ = s;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse failures surface as a RuntimeException wrapping an
          // InvalidProtocolBufferException that carries this partly filled instance.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Other I/O errors become an InvalidProtocolBufferException with the same message, so
          // callers see one exception type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The volatile PARSER is read once without the lock, then checked again inside it, so only
        // one parser is created and published.
        com.google.protobuf.Parser<MessageObject> parser = PARSER;
        if (parser == null) {
          synchronized (MessageObject.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MessageObject>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Reached for any MethodToInvoke not listed above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:MessageObject)
  private static final MessageObject DEFAULT_INSTANCE;
  static {
    // The default instance is frozen when the class loads. Every builder and parse starts from it,
    // and the clear methods take their defaults from it.
    DEFAULT_INSTANCE = new MessageObject();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static MessageObject getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MessageObject> PARSER;

  public static com.google.protobuf.Parser<MessageObject> parser() {
    // Returns the lazily created parser through dynamicMethod's GET_PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
