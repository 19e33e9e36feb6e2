/*
 * A banner sticker view that adds no behavior to BaseStickerView; both constructors only forward
 * to the matching superclass constructor.
 */
package com.ixvirio.app.classes.store.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Banner贴纸展示的View
 */

public class BannerStickerView extends BaseStickerView {


    public BannerStickerView(Context context) {
        super(context);

    }

    public BannerStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
