/*
 * Stand-in for Flutter's embedding view (io.flutter.embedding.android.FlutterView): the Flutter
 * engine cannot be had; only its render and transparency modes are used.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty view in place of the Flutter page, with the modes a host picks.
 */
public class FlutterView extends FrameLayout {

    public FlutterView(Context context) {
        super(context);
    }

    public enum RenderMode {
        surface,
        texture
    }

    public enum TransparencyMode {
        opaque,
        transparent
    }
}
