/*
 * Hosts an ad page in a WebView and reports back whether the page granted a reward. onCreate takes
 * the ad URL from the launching intent through Router, and initWeb configures and loads it. The
 * page calls into TAHandler: reward sets the shared isReward flag, and close returns that flag as
 * the "isReward" extra with RESULT_OK before finishing. Links the WebView does not keep are sent
 * to other apps through ACTION_VIEW, and downloads are handed to DownloadService. The back key
 * walks the WebView history before leaving the screen.
 */
package com.ixvirio.app.classes.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.service.DownloadService;
import com.ixvirio.app.ui.component.view.webview.XeaWebView;

/**
 * 推啊广告
 */

public class TuiaAdActivity extends BaseCompatActivity {

    private XeaWebView webView;

    /**
     * Starts false and is set to true only by reward. close reads it, so a page that closes
     * without rewarding returns false.
     */
    private boolean isReward;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuia_ad);

        webView = findViewById(R.id.webView);
        Intent intent = getIntent();

        initWeb(Router.Home.getTuiAAdStation(intent).getAdUrl());
    }

    private void initWeb(String adUrl) {
        // With an empty URL nothing is configured or loaded, and the WebView stays blank.
        if (StringUtils.isEmpty(adUrl)) {
            return;
        }


        //将JsHandler 放入到webView中, 以 TAHandler 为标识
        webView.addJavascriptInterface(new TAHandler(), "TAHandler");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //离线缓存机制
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用混合的网络内容
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        webView.loadUrl(adUrl);

        //支持app 内部跳转
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e("onPageStarted= " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.e("onPageFinished= " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("shouldOverrideUrlLoading= " + url);
                if (null == url) {
                    return false;
                }
                try {
                    // Below Android 8.0 the URL is loaded into this same WebView by hand and true
                    // is returned, so web links stay inside the page.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //8.0后直接迁移给webview处理
                            return false;
                        }
                        if (webView != null) {
                            //使用当前的webview处理跳转
                            webView.loadUrl(url);
                        }
                        //处理了url，返回true
                        return true;
                    }
                    //处理非http url (跳转外部应用)
                    TuiaAdActivity.this.startActivity(TuiaAdActivity.this, Uri.parse(url));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时拒绝加载
                handler.cancel();
            }
        });


        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            LogUtil.d(":\n url {}\n userAgent:{} \n contentDisposition :{}", url, userAgent, contentDisposition);

            if (!StringUtils.isEmpty(url)) {
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                startDownloadService(url, fileName);
            }
        });

    }


    public class TAHandler {

        @JavascriptInterface
        public void reward(String data) {
            // The data argument is only logged; the call itself is what marks the ad as rewarded.
            isReward = true;
            LogUtil.d("TAHandler", "data= " + data);
        }

        @JavascriptInterface
        public void close() {
            LogUtil.d("TAHandler", "close " + isReward);
            // JavaScript interface calls arrive on a WebView background thread, so setting the
            // result and finishing are posted to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent();
                    intent.putExtra("isReward", isReward);
                    setResult(Activity.RESULT_OK, intent);
                    TuiaAdActivity.this.finish();
                }
            });
        }
    }


    /**
     * 通过 ACTION_VIEW 打开uri对应的外部应用
     */
    public boolean startActivity(Context context, Uri uri) {
        // Resolving with MATCH_DEFAULT_ONLY first means a URI no installed app can open returns
        // false, where startActivity would throw ActivityNotFoundException. A null context or URI
        // also returns false.
        if (context == null) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo resolveInfo =
                context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }


    /**
     * Asks DownloadService, addressed by class along with the given action, to fetch the url under
     * appName. From Android 8.0 the service must be started with startForegroundService, because
     * apps in the background may not start ordinary services there.
     */
    private void startDownloadService(String url, String appName) {
        Intent intent = new Intent();
        intent.setAction("com.ixvirio.service.DOWNLOAD");
        intent.setClass(Utils.getApp(), DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("app_name", appName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.getApp().startForegroundService(intent);
        } else {
            Utils.getApp().startService(intent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history; only on its first page does the key
        // reach the normal activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
