package com.ixvirio.app.classes.common.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;

/**
 * The client of the app's static pages: a link to one of the app's own routes (ixvirio://...) on
 * such a page opens that screen; every other link loads in the page.
 */
public class WebViewShareClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("ixvirio://")) {
            try {
                Router.createStationWithUri(url).start(view.getContext());
            } catch (Exception e) {
                LogUtil.e("no route for {}: {}", url, e.getMessage());
            }
            return true;
        }
        return false;
    }
}
