package com.ixvirio.app.classes.extentions.menses.view.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorrotro.lib.log.LogUtil;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Shows an animated GIF resource at a given size; a resource that is no GIF is shown still.
 * The animation runs from {@link #startAnimation()} until {@link #clean()}.
 */
public class GifView extends AppCompatImageView {
    private GifDrawable gifDrawable;
    private int showWidth;
    private int showHeight;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        clean();
        try {
            gifDrawable = new GifDrawable(getResources(), resId);
            gifDrawable.stop();
            setImageDrawable(gifDrawable);
        } catch (IOException e) {
            LogUtil.d("not a gif: {}", e.getMessage());
            setImageResource(resId);
        }
    }

    /**
     * The size the image is drawn at, in pixels.
     */
    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        setScaleType(ScaleType.FIT_XY);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(resolveSize(showWidth, widthMeasureSpec), resolveSize(showHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void startAnimation() {
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    /**
     * Stops the animation and lets the frames go.
     */
    public void clean() {
        if (gifDrawable != null) {
            gifDrawable.stop();
            setImageDrawable(null);
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }
}
