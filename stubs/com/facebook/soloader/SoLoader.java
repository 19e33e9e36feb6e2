/*
 * Stand-in for SoLoader (Facebook's native library loader, which React Native starts with): the
 * JVM has none of React Native's native libraries, so init only notes that it was called.
 */
package com.facebook.soloader;

import android.content.Context;

public final class SoLoader {

    private static volatile boolean initialized;

    private SoLoader() {
    }

    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
