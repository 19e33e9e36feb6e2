/*
 * Lays out the authorization screen of AuthorizeActivityBase in code: a vertical column holding a
 * thin horizontal progress bar, a refresh button, and the base class's WebView below them. The
 * progress bar's drawable is replaced by an accent-colored clip layer over a transparent
 * background. The base class's progress and error hooks are overridden with empty bodies, so
 * nothing in this class moves the bar or shows an error view.
 */
package com.dorrotro.common.share;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorrotro.common.lib.R;
import com.dorrotro.lib.utils.SizeUtils;
import com.xiaomi.account.openauth.AuthorizeActivityBase;

public final class XiaoMiAuthorizedActivity extends AuthorizeActivityBase {

    private ProgressBar progressBar;
    private Button refreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT both ways, so the column fills the window.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Uses the horizontal style so a fill drawable applies; the bar is full width and 4dp
        // tall, converted to pixels.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        linearLayout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(4)));
        // Must run after progressBar is assigned, because setProgressbarColor dereferences that
        // field.
        setProgressbarColor(getResources().getColor(R.color.colorAccent));

        refreshButton = new Button(this);
        refreshButton.setText(R.string.refresh);
        // Tapping the button calls the inherited refreshWebView to reload the page.
        refreshButton.setOnClickListener(v -> refreshWebView());
        linearLayout.addView(refreshButton);

        WebView webView = super.getWebView();
        // The WebView is added only when the base class supplies one; -1 is MATCH_PARENT, so it
        // fills the width and the space left below the button.
        if (webView != null) {
            linearLayout.addView(webView, new LinearLayout.LayoutParams(-1, -1));
        }

        setContentView(linearLayout);
    }

    public void setProgressbarColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        // With LEFT gravity and HORIZONTAL orientation, only the left part of the color is drawn,
        // in proportion to the drawable's level; at half progress, the left half shows.
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable transparent = getResources().getDrawable(android.R.color.transparent);
        Drawable[] drawArray = {transparent, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawArray);
        // Tagging the layers with the background and progress IDs lets ProgressBar find the layer
        // whose level it should drive.
        layerDrawable.setDrawableByLayerId(android.R.id.background, transparent);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);

        progressBar.setProgressDrawable(layerDrawable);
    }

    /**
     * These empty overrides turn the base class's progress and error callbacks into no-ops on this
     * screen.
     */
    @Override
    protected void onHideErrorUI() {
    }

    @Override
    protected void onHideProgress() {
    }

    @Override
    protected void onShowErrorUI() {
    }

    @Override
    protected void onShowProgress() {
    }

    @Override
    protected void onUpdateProgress(int progress) {
    }

}
