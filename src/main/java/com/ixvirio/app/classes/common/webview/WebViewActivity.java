/*
 * Hosts a WebView whose bridge APIs are collected once in onCreate. After that, the page address
 * read from the intent is loaded, or the screen closes when the address is empty. The
 * WebViewClient sends every navigation through handleUrl, which sorts bridge calls from web,
 * in-app and external links. callJsBridge parses a bridge call and hands it to the first matching
 * API that accepts it, and the API's answer comes back through runInPage as JavaScript. Internal
 * APIs are answered only while the page's host matches one of the app's server addresses, and an
 * unknown path gets an error answer.
 */
package com.ixvirio.app.classes.common.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.dorrotro.common.api.jsbridge.BaseJsBridgeApi;
import com.dorrotro.common.constant.JsBridgeConstant;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.common.WebViewStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.jsbridge.JsBridgeCallback;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a web page (routes ixvirio.event.webview, /router/web, ixvirio.third.wechat.miniprogram;
 * the page is the station's url) and answers the page's bridge calls: the page navigates to
 * JsBridgeConstant.SCHEME + api path + "?params=<json>&callback=<function>&flag=<flag>", the API
 * of that path handles the call and its answer is run in the page. Links of the app's own routes
 * open their screens; other schemes go to the system.
 */
public class WebViewActivity extends LoveTitleBarActivity {

    /**
     * Protected so subclasses can reach the page. It is assigned in onCreate and is null before
     * that, which is why onKeyDown and onDestroy check it.
     */
    protected WebView webView;
    private ProgressBar progressBar;
    /**
     * Filled once from createJsBridgeApis. Several entries may share a name, and the list order
     * decides which one is asked first.
     */
    private final List<BaseJsBridgeApi> jsBridgeApis = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.common_activity_webview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The APIs are gathered before the page loads, so the page's first bridge call already
        // finds them.
        jsBridgeApis.addAll(createJsBridgeApis());
        webView = findViewById(R.id.common_webview);
        progressBar = findViewById(R.id.common_webview_progress);
        // The settings and clients must be in place before loadUrl, or the first page would load
        // without JavaScript, the URL handling or the progress bar.
        initWebView();

        WebViewStation station = new WebViewStation();
        station.setDataFromIntent(getIntent());
        String url = station.getUrl();
        if (StringUtils.isEmpty(url)) {
            // The mini-program route gives no page: mini programs open in WeChat only.
            LogUtil.w("web view opened without a page");
            ToastUtils.showShort(R.string.webview_miniprogram_unavailable);
            // The return after finish keeps a load from being attempted with an empty address.
            finish();
            return;
        }
        LogUtil.d("web view loads {}", url);
        webView.loadUrl(url);
    }

    /**
     * The bridge APIs this page answers.
     */
    protected List<BaseJsBridgeApi> createJsBridgeApis() {
        // Returns a new mutable list on each call so that subclasses can add their own APIs to it,
        // as WebGameActivity does.
        List<BaseJsBridgeApi> apis = new ArrayList<>();
        apis.add(new JsLoginApi());
        apis.add(new JsShareApi());
        return apis;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            // Both the request-based callback and the older string-based one go to handleUrl, so
            // links are treated the same whichever one the system calls.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title given by the route wins. The page's own title fills the bar only when
                // the station has none.
                if (StringUtils.isEmpty(baseStation.getTitle()) && title != null) {
                    topBarLayout.setTitle(title);
                }
            }
        });
    }

    /**
     * True when the URL was handled here instead of being loaded in the page.
     */
    boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        // Bridge calls are checked first so they are never loaded as pages; returning true stops
        // the WebView from navigating.
        if (url.startsWith(JsBridgeConstant.SCHEME)) {
            callJsBridge(url);
            return true;
        }
        // Web and file addresses return false so the WebView loads them itself.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return false;
        }
        if (url.startsWith(AppTools.getAppScheme())) {
            try {
                BaseStation station = Router.createStationWithUri(url);
                // When routing throws or finds no station, the link falls through to the system.
                // For example, an app-scheme link with no matching route is offered to other apps.
                if (station != null) {
                    station.start(this);
                    return true;
                }
            } catch (Exception e) {
                LogUtil.e("cannot route {}: {}", url, e.getMessage());
            }
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtil.w("no app for {}", url);
        }
        // Returns true even when no app can open the link, so the WebView never tries to load an
        // unknown scheme itself.
        return true;
    }

    /**
     * Hands a bridge call to the API of its path; a call nobody answers gets an error.
     */
    private void callJsBridge(String url) {
        // The scheme is cut off and the rest is split at the first '?'. For SCHEME +
        // "game/invite?params={}&callback=cb", the path is "game/invite" and the query is
        // "?params={}&callback=cb".
        String rest = url.substring(JsBridgeConstant.SCHEME.length());
        int query = rest.indexOf('?');
        String path = query < 0 ? rest : rest.substring(0, query);
        Uri uri = Uri.parse("bridge://call" + (query < 0 ? "" : rest.substring(query)));
        String callback = uri.getQueryParameter("callback");
        SparseArray<Object> parameter = new SparseArray<>();
        parameter.put(BaseJsBridgeApi.PARAMETER_PARAMS, uri.getQueryParameter("params"));
        parameter.put(BaseJsBridgeApi.PARAMETER_FLAG, uri.getQueryParameter("flag"));
        JsBridgeCallback jsBridgeCallback = this::runInPage;
        for (BaseJsBridgeApi api : jsBridgeApis) {
            // APIs with the path's name are tried in list order, and one that returns false lets
            // the next match try. When none accepts, the unknown-API error is sent.
            if (api.apiName().equals(path)) {
                // The check uses the page's current URL. An internal API called from a page on
                // another host is refused with a toast, and the page gets no answer at all.
                if (api.isInternal() && !isAppPage(webView.getUrl())) {
                    ToastUtils.showShort(R.string.webview_bridge_not_allowed);
                    return;
                }
                if (api.action(this, callback, jsBridgeCallback, parameter)) {
                    return;
                }
            }
        }
        LogUtil.w("no bridge api answers {}", path);
        UnknownApi unknown = new UnknownApi(path);
        unknown.action(this, callback, jsBridgeCallback, parameter);
    }

    /**
     * Runs an answer of a bridge API in the page.
     */
    void runInPage(String result) {
        // Answers that arrive once the screen is finishing are dropped. runOnUiThread lets an API
        // answer from any thread while the WebView is touched only on the UI thread.
        if (result == null || isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            // Only answers in the javascript: form are run. The prefix is cut off because
            // evaluateJavascript takes bare script.
            if (result.startsWith("javascript:")) {
                webView.evaluateJavascript(result.substring("javascript:".length()), null);
            } else {
                LogUtil.d("bridge answer without callback: {}", result);
            }
        });
    }

    private static boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // The page counts as the app's when its host equals the host of the default or the gameURL
        // server address. A URL without a host never matches.
        for (String key : new String[]{"default", "gameURL"}) {
            String address = AppTools.getNetExecutors().getHttpExecutor().getServerAddress(key);
            if (host != null && host.equals(Uri.parse(address).getHost())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history, and the screen handles it only when no history is
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped before destroy, and both run before super.onDestroy.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The answer to a call of an API this page does not have.
     */
    private static class UnknownApi extends BaseJsBridgeApi {
        private final String path;

        UnknownApi(String path) {
            this.path = path;
        }

        @Override
        public String apiName() {
            return path;
        }

        @Override
        public boolean action(android.content.Context context, String callbackName, JsBridgeCallback jsBridgeCallback, SparseArray<Object> parameter) {
            super.action(context, callbackName, jsBridgeCallback, parameter);
            // The answer is an error built from the path, such as "unknown api game/invite", and
            // returning true ends the dispatch.
            jsBridgeCallback.onResult(createCallbackData(createErrorJson("unknown api " + path)));
            return true;
        }
    }
}
