/*
 * Stand-in for Flutter's old-embedding view (io.flutter.view.FlutterView): the Flutter engine
 * cannot be had and no Dart runs; the view shows nothing and is the messenger its channels are
 * opened on.
 */
package io.flutter.view;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * An empty view in place of the Flutter page.
 */
public class FlutterView extends FrameLayout implements BinaryMessenger {

    public FlutterView(Context context) {
        super(context);
    }

    /** Detaches the page; with no engine there is nothing else to free. */
    public void destroy() {
        removeAllViews();
    }
}
