/*
 * Shows the help page in a WebView with JavaScript enabled, showing progressView while a page
 * loads and hiding it when loading finishes or fails. The back key walks the WebView's history
 * before closing the screen.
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
import com.ixvirio.app.ui.component.view.ProgressView;

public class SettingHelpActivity extends LoveTitleBarActivity {

	private WebView webView = null;
	private ProgressView progressView = null;

	/**
	 * Besides toggling progressView, a load error shows the error description as a short toast.
	 */
	private WebViewClient webViewClient = new WebViewShareClient() {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Toast.makeText(SettingHelpActivity.this, description, Toast.LENGTH_SHORT).show();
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		progressView = (ProgressView) findViewById(R.id.progressView);
		webView = (WebView) findViewById(R.id.webView_help);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
		// The page address comes from the app SharedPreferences key config_url_about_help, with a
		// built-in fallback.
		String url = SPTools.getAppSP().getString("config_url_about_help","https://statics.app.example/about/help_android_zh_3.0.html" );
		// Appending ?r= with the current seconds (for example ?r=12345) gives each load a distinct
		// URL, so a cached copy is not reused.
		webView.loadUrl(url + "?r=" + TimeTools.getAdjustCurrentSeconds());
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes one page back in the WebView while it has history. Otherwise it finishes with
		// a slide-right animation, and both cases consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				super.finish();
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
