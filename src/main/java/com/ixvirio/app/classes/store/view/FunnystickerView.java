/*
 * A fun sticker view that adds no behavior to BaseStickerView; both constructors only call the
 * matching superclass constructor.
 */
package com.ixvirio.app.classes.store.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 趣味贴纸显示的View
 */

public class FunnystickerView extends BaseStickerView {

    public FunnystickerView(Context context) {
        super(context);

    }

    public FunnystickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
