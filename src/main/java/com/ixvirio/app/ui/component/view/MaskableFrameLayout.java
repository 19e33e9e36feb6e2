/*
 * Draws the children into an offscreen layer, then keeps only the parts where a mask drawable,
 * stretched to the view's size, has alpha. setMask loads the drawable and asks for a redraw.
 * dispatchDraw does the masking on each draw and falls back to plain drawing when there is no mask
 * or no size.
 */
package com.ixvirio.app.ui.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A FrameLayout whose children are cut to the shape of a mask drawable (a chat bubble): only where
 * the mask is opaque do they show.
 */
public class MaskableFrameLayout extends FrameLayout {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mask;

    public MaskableFrameLayout(Context context) {
        this(context, null);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the already-drawn children scaled by the mask's alpha, so transparent mask
        // pixels erase them.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setWillNotDraw(false);
    }

    public void setMask(int drawableRes) {
        this.mask = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A zero-sized view cannot back a bitmap, so it draws without a mask.
        if (mask == null || getWidth() <= 0 || getHeight() <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer makes DST_IN act on the children alone, not on what lies beneath the view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        Bitmap maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(maskCanvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(save);
        maskBitmap.recycle();
    }
}
