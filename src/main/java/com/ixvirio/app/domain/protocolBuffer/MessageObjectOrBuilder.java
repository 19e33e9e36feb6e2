package com.ixvirio.app.domain.protocolBuffer;

/**
 * Read-only view shared by MessageObject and its Builder. Getters return "", 0, false or a default
 * MessageContent, never null.
 */
public interface MessageObjectOrBuilder extends
    // @@protoc_insertion_point(interface_extends:MessageObject)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>optional int64 mId = 1;</code>
   */
  long getMId();

  /**
   * <code>optional int32 userId = 2;</code>
   */
  int getUserId();

  /**
   * <code>optional int32 sendState = 3;</code>
   */
  int getSendState();

  /**
   * <code>optional bool out = 4;</code>
   */
  boolean getOut();

  /**
   * <code>optional int32 date = 5;</code>
   */
  int getDate();

  /**
   * <code>optional string message = 6;</code>
   */
  String getMessage();
  /**
   * <code>optional string message = 6;</code>
   */
  com.google.protobuf.ByteString
      getMessageBytes();

  /**
   * <code>optional .MessageContent messageContent = 7;</code>
   */
  boolean hasMessageContent();
  /**
   * <code>optional .MessageContent messageContent = 7;</code>
   */
  MessageContent getMessageContent();

  /**
   * <code>optional string type = 8;</code>
   */
  String getType();
  /**
   * <code>optional string type = 8;</code>
   */
  com.google.protobuf.ByteString
      getTypeBytes();
}
