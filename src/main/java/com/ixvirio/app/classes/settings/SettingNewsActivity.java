/*
 * Shows the announcements page in a WebView. On creation it clears the user's "has_news" flag and
 * enables JavaScript. It loads a notice URL read from app preferences, falling back to a built-in
 * default, and appends a time-based query value so each visit asks for a fresh copy. A
 * WebViewShareClient subclass shows the progress view while a page loads and hides it when loading
 * finishes or fails, showing the error description in a toast on failure. The back key first walks
 * the WebView's history and only closes the screen when there is nothing left to go back to.
 */
package com.ixvirio.app.classes.settings;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.webview.WebViewShareClient;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.ui.component.view.ProgressView;

public class SettingNewsActivity extends LoveTitleBarActivity {

    private WebView webView = null;

    private ProgressView progressView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The flag is cleared as soon as the screen opens, whether or not the page later loads, so
        // opening this screen is what marks announcements as seen.
        UserConfig.setBoolean("has_news", false);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        topBarLayout.setTitle(R.string.setting_listitem_announcements);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        progressView = (ProgressView) findViewById(R.id.progressView);
        webView = (WebView) findViewById(R.id.webView_help);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl below, so the first page's start and finish callbacks
        // already reach the progress view.
        webView.setWebViewClient(webViewClient);

        final String webURLText = SPTools.getAppSP().getString("config_url_about_notice", "https://statics.couple-app.example/about/notification_iphone.html");
        // The r value comes from TimeTools.getAdjustCurrentSeconds(), so the full URL changes
        // every second (for example base?r=12345) and a cache keyed on the URL does not return an
        // old notice.
        webView.loadUrl(webURLText + "?r=" + TimeTools.getAdjustCurrentSeconds());
    }

    private WebViewClient webViewClient = new WebViewShareClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The progress view is hidden here as well as in onPageFinished, so a failed load does
            // not leave the spinner showing.
            Toast.makeText(SettingNewsActivity.this, description, Toast.LENGTH_SHORT).show();
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Both branches return true and consume the back key, so the base class never handles
            // it.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
                // This is called right after finish() so that the slide-right animation replaces
                // the default exit transition.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentLayout() {
        return R.layout.settings_help;
    }
}
