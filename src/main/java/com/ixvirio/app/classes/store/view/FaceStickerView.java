/*
 * A face sticker view on BaseStickerView. The context-only constructor hides the play button,
 * while the constructor taking attributes leaves the button as the superclass sets it.
 */
package com.ixvirio.app.classes.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 表情贴纸显示的View
 */

public class FaceStickerView extends BaseStickerView {


    public FaceStickerView(Context context) {
        super(context);
        setPlayBtnvisibility(View.GONE);
    }

    public FaceStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
