/*
 * Draws a stroked frame around its own bounds and changes its colour and visibility through focus,
 * focusSuccess, focusFail and focusCancel. All four share one hide runnable posted on the view's
 * handler. focus and focusCancel remove any pending hide, so an earlier result's timer cannot
 * blank a new attempt. The two result calls post a delayed hide.
 */
package com.ixvirio.app.classes.chat.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The square drawn where the user tapped to focus: white while focusing, green when it worked,
 * red when it failed; it disappears a moment later or at once when focusing is cancelled.
 */
public class FocusIndicator extends View {
    private static final long SHOW_AFTER_RESULT_MS = 800;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hide = () -> setVisibility(INVISIBLE);

    public FocusIndicator(Context context) {
        this(context, null);
    }

    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The width is three density-independent pixels, so at density 2 the stroke is 6 px.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    public void focus() {
        removeCallbacks(hide);
        show(Color.WHITE);
    }

    public void focusSuccess() {
        show(Color.GREEN);
        postDelayed(hide, SHOW_AFTER_RESULT_MS);
    }

    public void focusFail() {
        show(Color.RED);
        postDelayed(hide, SHOW_AFTER_RESULT_MS);
    }

    public void focusCancel() {
        removeCallbacks(hide);
        setVisibility(INVISIBLE);
    }

    private void show(int color) {
        paint.setColor(color);
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is centred on the rectangle's edge, so the rectangle is inset by half the
        // stroke to keep the line from being clipped by the view bounds. A 6 px stroke is inset 3
        // px.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
