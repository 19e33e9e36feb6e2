/*
 * Draws a ring progress indicator: a full background ring with a progress arc over it, starting at
 * the top and running clockwise. setProgressNum runs a view Animation. Each frame turns the
 * elapsed fraction into a current value and a sweep angle, lets the listener supply the linked
 * TextView's text and change the progress paint, then invalidates so onDraw paints the new arc.
 */
package com.dorrotro.lib.ui.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * 圆环进度：从 0 动画到给定进度，动画中经回调更新文字与进度颜色。
 */
public class CircleBarView extends View {

    /**
     * 动画每一帧的回调
     */
    public interface OnAnimationListener {
        /**
         * @return 显示在关联 TextView 上的文字
         */
        String howToChangeText(float interpolatedTime, float updateNum, float maxNum);

        /**
         * Gets the same paint onDraw uses for the arc, so a color change made here shows in that
         * frame's draw.
         */
        void howTiChangeProgressColor(Paint progressPaint, float interpolatedTime, float updateNum, float maxNum);
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float maxNum = 100;
    private float progressNum;
    /**
     * Arc angle in degrees, written by the animation and read by onDraw; 0 until an animation
     * runs.
     */
    private float sweepAngle;
    private TextView textView;
    private OnAnimationListener onAnimationListener;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8dp stroke in pixels, shared by both paints so the arc lies exactly over the ring.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(0xFFEEEEEE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF5A7D"));
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setMaxNum(float maxNum) {
        // Does not redraw; the new max is used from the next animation frame.
        this.maxNum = maxNum;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.onAnimationListener = listener;
    }

    /**
     * 在 time 毫秒内从 0 动画到 progressNum
     */
    public void setProgressNum(float progressNum, int time) {
        this.progressNum = progressNum;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: progressNum 75, maxNum 100 and interpolatedTime 0.5 give current 37.5
                // and a sweep of 135 degrees. A maxNum of 0 or less gives an empty arc rather than
                // a division by zero.
                float current = interpolatedTime * CircleBarView.this.progressNum;
                sweepAngle = maxNum <= 0 ? 0 : 360f * current / maxNum;
                if (onAnimationListener != null) {
                    // Text is set only when both a listener and a TextView are present; the color
                    // callback runs whenever a listener is set.
                    if (textView != null) {
                        textView.setText(onAnimationListener.howToChangeText(interpolatedTime, current, maxNum));
                    }
                    onAnimationListener.howTiChangeProgressColor(progressPaint, interpolatedTime, current, maxNum);
                }
                invalidate();
            }
        };
        // No interpolator is set, so the platform default shapes interpolatedTime.
        animation.setDuration(time);
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2;
        // Inset by half the stroke because the stroke is centered on the oval's edge; without it,
        // half the ring would be cut off at the view bounds.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, backgroundPaint);
        // -90 degrees is the 12 o'clock position, and a positive sweep runs clockwise.
        canvas.drawArc(rect, -90, sweepAngle, false, progressPaint);
    }
}
