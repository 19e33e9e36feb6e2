/*
 * Stand-in for the ByteDance AppLog auto-tracker (analytics SDK, not to be had): the app calls it
 * from its listeners to record user actions; this build records nothing.
 */
package com.bytedance.applog.tracker;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

public final class Tracker {

    private Tracker() {
    }

    public static void onClick(View view) {
    }

    public static void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public static void onFocusChange(View view, boolean hasFocus) {
    }

    public static void onPageStarted(Object client, WebView view, String url, Bitmap favicon) {
    }

    public static void onPageFinished(Object client, WebView view, String url) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
