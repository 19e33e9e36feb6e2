/*
 * Declares no extensions, so registerAllExtensions leaves any registry unchanged.
 */
package com.ixvirio.app.domain.protocolBuffer;

public final class MessageObjectOuterClass {
  private MessageObjectOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
