/*
 * Registers extensions for this message's file; the empty method body adds none.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ExtensionRegistryLite;

public final class MsgOuterClass {
    private MsgOuterClass() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

}
