/*
 * Stand-in for FlutterBoost's XFlutterView (com.idlefish.flutterboost): no Dart runs, so the view
 * of a Flutter page shows nothing.
 */
package com.idlefish.flutterboost;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty view in place of the Flutter page.
 */
public class XFlutterView extends FrameLayout {

    public XFlutterView(Context context) {
        super(context);
    }
}
