/*
 * Adds no behaviour to WebView: each of its three constructors passes its arguments unchanged to
 * the matching WebView constructor.
 */
package com.ixvirio.app.ui.component.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内网页使用的 WebView
 */
public class XeaWebView extends WebView {

    public XeaWebView(Context context) {
        super(context);
    }

    public XeaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XeaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
