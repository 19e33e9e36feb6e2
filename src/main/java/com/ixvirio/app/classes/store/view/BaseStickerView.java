/*
 * Builds its two children in code. Both constructors run init, so a view made in code or from a
 * layout gets the same picture and play button.
 */
package com.ixvirio.app.classes.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvirio.app.R;

/**
 * A sticker of the store: its picture, with a play button over it (shown by default).
 */
public class BaseStickerView extends FrameLayout {
    private ImageView mPlayBtn;

    public BaseStickerView(Context context) {
        super(context);
        init(context);
    }

    public BaseStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ImageView stickerIv = new ImageView(context);
        stickerIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(stickerIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlayBtn = new ImageView(context);
        mPlayBtn.setImageResource(R.drawable.store_item_arrow);
        // Added after the picture, so the FrameLayout draws the button on top, centered.
        addView(mPlayBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Takes a View visibility: VISIBLE, INVISIBLE or GONE.
     */
    public void setPlayBtnvisibility(int visibility) {
        mPlayBtn.setVisibility(visibility);
    }
}
