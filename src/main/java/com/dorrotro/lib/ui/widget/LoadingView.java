/*
 * Draws twelve short spokes around the center with stepped alpha, and moves the brightest spoke by
 * animating a step index. A ValueAnimator runs only while the view is attached and visible.
 * Attaching and visibility changes start it, hiding or detaching cancels it, and each update
 * stores the step and invalidates so onDraw repaints.
 */
package com.dorrotro.lib.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 旋转的加载指示：一圈短线，颜色由浅到深，可见时转动。
 */
public class LoadingView extends View {

    private static final int LINE_COUNT = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Animation position from 0 to 11, written by the animator and read by onDraw.
     */
    private int step;
    private int color = Color.WHITE;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 32dp default; resolveSize lets an exact or at-most parent size override it.
        int defaultSize = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(size / 12f);
        for (int i = 0; i < LINE_COUNT; i++) {
            // (i + 12 - step) % 12 + 1 ranges from 1 to 12, giving alpha from 21 to 255. At step 0
            // spoke 11 is brightest; at step 3 spoke 2 is, so the bright spoke moves clockwise as
            // step grows.
            int alpha = 255 * ((i + LINE_COUNT - step) % LINE_COUNT + 1) / LINE_COUNT;
            // Color comes before alpha on each pass because setColor also resets alpha from the
            // color's own alpha.
            paint.setColor(color);
            paint.setAlpha(alpha);
            canvas.save();
            canvas.rotate(i * 360f / LINE_COUNT, cx, cy);
            // Each spoke runs from 5/12 of size out from the center in to 1/4; with the round cap
            // adding size/24, the outer end reaches 11/24 and stays within the half-size bound.
            canvas.drawLine(cx, cy - size / 2f + size / 12f, cx, cy - size / 4f, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Stops whenever the view is not both visible and attached, so no animator keeps running
        // for a hidden view.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void start() {
        // The null check keeps a single animator, even when start is reached from both attach and
        // visibility callbacks.
        if (animator != null) return;
        animator = ValueAnimator.ofInt(0, LINE_COUNT - 1);
        animator.setDuration(1000);
        // Cycles through the 12 steps once per second, without end, until stop cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            step = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            // Cleared so a later start builds a fresh animator.
            animator = null;
        }
    }
}
