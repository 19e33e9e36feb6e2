/*
 * Provides an extension-registration hook that registers nothing.
 */
package com.ixvirio.app.domain.protocolBuffer;

public final class Xtcp {
    private Xtcp() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
