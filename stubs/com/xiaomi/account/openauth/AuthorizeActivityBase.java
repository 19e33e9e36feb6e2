/*
 * Stand-in for Xiaomi OAuth's authorization page (com.xiaomi.account.openauth.AuthorizeActivityBase):
 * a plain activity holding a WebView; the stand-in XiaomiOAuthorize never opens it.
 */
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Base of a customized authorization page: the page lays out the WebView and shows progress and
 * errors through the hooks.
 */
public abstract class AuthorizeActivityBase extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
    }

    protected WebView getWebView() {
        return webView;
    }

    /** Loads the page again. */
    protected void refreshWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    protected abstract void onShowProgress();

    protected abstract void onHideProgress();

    protected abstract void onUpdateProgress(int progress);

    protected abstract void onShowErrorUI();

    protected abstract void onHideErrorUI();
}
