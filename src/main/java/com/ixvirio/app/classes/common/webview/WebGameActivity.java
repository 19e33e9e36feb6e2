package com.ixvirio.app.classes.common.webview;

/**
 * A web game (route ixvirio.game): the game page on the app's web view. WebGameStation keeps the
 * page under the same key ("url") as WebViewStation, so the web view loads it as it is.
 */
public class WebGameActivity extends WebViewActivity {
}
