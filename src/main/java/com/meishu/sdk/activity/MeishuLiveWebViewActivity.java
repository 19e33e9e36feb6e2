/*
 * Shows a live-stream page in a WebView. onCreate loads the URI from the EXTRA_URI extra with
 * JavaScript, DOM storage, file access and app cache enabled. It exposes a back() bridge to
 * scripts as "android" and hands downloads to an external ACTION_VIEW intent. Navigation to
 * virtual live-room URLs stays in the WebView, and all other URLs go to LiveProcessor. Touch and
 * page events are also passed to the Tracker.
 */
package com.meishu.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.applog.tracker.Tracker;
import com.meishu.sdk.core.uri.LiveProcessor;
import com.meishu.sdk.live.R;

public class MeishuLiveWebViewActivity extends Activity {
    public static final String EXTRA_URI = "EXTRA_URI";

    private WebView webView;
    private boolean autoFinish;

    /**
     * back() steps back through WebView history and finishes the activity only when no history is
     * left.
     */
    private Object jsMethods = new Object() {
        @JavascriptInterface
        public void back() {
            // JavaScript interface methods run off the main thread, and the WebView must be used
            // on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false lets the WebView load the virtual live room itself.
            if (url.contains("live.adxdata.com/virtual")) {
                // 跳转虚拟直播间
                return false;
            }
            Uri uri = Uri.parse(url);
            // LiveProcessor's result is returned as is; true stops the WebView from loading the
            // URL.
            return new LiveProcessor().process(MeishuLiveWebViewActivity.this, uri, null);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, java.lang.String url) {
            Tracker.onPageFinished(this, view, url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon) {
            Tracker.onPageStarted(this, view, url, favicon);
            super.onPageStarted(view, url, favicon);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meishu_live_web_view);

        // EXTRA_URI must be present; a null uri fails at the contains check below.
        String uri = getIntent().getStringExtra(EXTRA_URI);
        webView = (WebView) findViewById(R.id.live_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        final String cacheDirPath = getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(jsMethods, "android");
        webView.loadUrl(uri);
        // Only the virtual list page keeps the activity open; any other URI sets autoFinish.
        if (!uri.contains("live.adxdata.com/virtual/list")) {
            autoFinish = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoFinish is set only in onCreate, so every resume after loading such a URI finishes
        // the activity.
        if (autoFinish) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
