/*
 * An inline text span that draws a drawable resource at a fixed width and height, aligned on the
 * baseline. It loads the drawable lazily on first use and keeps it.
 */
package com.ixvirio.app.common.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

/**
 * Draws a classic face in text, at the given size, on the text's baseline.
 */
public class EmojiconSpan extends DynamicDrawableSpan {
    private final Context context;
    private final int resourceId;
    private final int width;
    private final int height;
    private Drawable drawable;

    public EmojiconSpan(Context context, int resourceId, int width, int height) {
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        this.context = context;
        this.resourceId = resourceId;
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable getDrawable() {
        // Loads the drawable once and reuses it for later layouts and draws.
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, resourceId);
            // If the resource does not resolve, null is returned, and the next call tries again.
            if (drawable != null) {
                // These bounds decide how much room the span takes in the line.
                drawable.setBounds(0, 0, width, height);
            }
        }
        return drawable;
    }
}
