/*
 * Stand-in for Flutter's loader (io.flutter.view.FlutterMain): no engine is loaded, so starting
 * it does nothing.
 */
package io.flutter.view;

import android.content.Context;

/**
 * Start of the Flutter runtime.
 */
public final class FlutterMain {

    private FlutterMain() {
    }

    public static void startInitialization(Context applicationContext) {
    }
}
