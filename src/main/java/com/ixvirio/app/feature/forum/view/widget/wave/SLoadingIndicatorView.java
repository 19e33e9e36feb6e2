package com.ixvirio.app.feature.forum.view.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvirio.app.feature.forum.R;

/**
 * A playing indicator: bars that rise and fall like a sound wave while the view is shown.
 */
public class SLoadingIndicatorView extends View {

    private static final int BAR_COUNT = 4;
    /**
     * One rise and fall of a bar, in milliseconds.
     */
    private static final long PERIOD_MS = 900;
    /**
     * How often the bars move, in milliseconds.
     */
    private static final long STEP_MS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public SLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = width / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar is a quarter period behind the one on its left.
            double phase = 2 * Math.PI * ((now + i * PERIOD_MS / BAR_COUNT) % PERIOD_MS) / PERIOD_MS;
            float level = 0.3f + 0.7f * (float) (Math.sin(phase) + 1) / 2;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - height * level, left + barWidth, bottom, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(STEP_MS);
        }
    }
}
