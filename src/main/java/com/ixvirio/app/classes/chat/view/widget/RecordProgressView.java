/*
 * Draws an arc that starts at the top and runs clockwise, covering the share of a full circle
 * given by progress/max. setProgress stores both values and requests a redraw.
 */
package com.ixvirio.app.classes.chat.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around the record button that fills as the recording goes on.
 */
public class RecordProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float max = 1f;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FF4A90E2"));
    }

    /**
     * progress out of max, in any unit (the recorder uses milliseconds).
     */
    public void setProgress(float progress, float max) {
        this.progress = progress;
        // A zero or negative max becomes 1, so the division in onDraw never divides by zero.
        this.max = max <= 0 ? 1f : max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The ratio is clamped to 0..1. Progress 7500 of max 15000 sweeps 180 degrees, and any
        // progress past max stays a full ring.
        float sweep = 360f * Math.min(1f, Math.max(0f, progress / max));
        canvas.drawArc(bounds, -90, sweep, false, paint);
    }
}
