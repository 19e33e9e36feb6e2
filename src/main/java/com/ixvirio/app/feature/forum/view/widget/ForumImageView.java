package com.ixvirio.app.feature.forum.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.feature.forum.R;

/**
 * An image of the forum: the image fills the view, an animated one (GIF) plays only when asked
 * to, and an ad image carries the ad mark in its corner.
 */
public class ForumImageView extends FrameLayout {

    private final ImageView imageView;
    private final TextView adMark;

    public ForumImageView(Context context) {
        this(context, null);
    }

    public ForumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adMark = new TextView(context);
        adMark.setText(R.string.ad);
        adMark.setTextColor(Color.WHITE);
        adMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        adMark.setBackgroundColor(0x66000000);
        adMark.setVisibility(View.GONE);
        addView(adMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    /**
     * The view the image is drawn in, for loads made elsewhere.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * Loads url; autoPlay false shows an animated image as its first frame.
     */
    public void showImage(String url, boolean autoPlay) {
        if (TextUtils.isEmpty(url)) {
            GlideApp.with(getContext()).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        if (autoPlay) {
            GlideApp.with(getContext())
                    .load(new GlideUriBuilder(url).build())
                    .defaultOptions(url)
                    .into(imageView);
        } else {
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(new GlideUriBuilder(url).build())
                    .defaultOptions(url)
                    .into(imageView);
        }
    }

    /**
     * Shows the ad mark when the image is an ad.
     */
    public void setAd(boolean isAd) {
        adMark.setVisibility(isAd ? View.VISIBLE : View.GONE);
    }
}
