/*
 * Draws a countdown ring that starts full and shrinks to empty. setProgressNum runs a linear view
 * Animation. Each frame computes the value still remaining, turns it into a sweep angle, asks the
 * listener for the linked TextView's text and lets it change the progress paint, then invalidates
 * for onDraw. An Animation.AnimationListener forwards the end of the animation to the listener's
 * animationEnd.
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
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * 倒计时圆环：在给定时间内从满环走到空，动画中经回调更新文字，结束时回调 animationEnd。
 */
public class CountDownProgressBar extends View {

    /**
     * 动画每一帧与结束的回调
     */
    public interface OnAnimationListener {
        /**
         * @param interpolatedTime 0 - 1，已走过的时间比例
         * @param updateNum        剩余的数值
         * @param maxNum           满环的数值
         * @param progressNum      开始时的数值
         * @return 显示在关联 TextView 上的文字
         */
        String howToChangeText(float interpolatedTime, float updateNum, float maxNum, float progressNum);

        void howTiChangeProgressColor(Paint progressPaint, float interpolatedTime, float updateNum, float maxNum);

        /**
         * Called once, when the animation finishes, from the AnimationListener set in
         * setProgressNum.
         */
        void animationEnd();
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float maxNum = 100;
    /**
     * Starts at 360 so the ring is drawn full before any countdown begins.
     */
    private float sweepAngle = 360;
    private TextView textView;
    private OnAnimationListener onAnimationListener;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp stroke in pixels, shared by both paints.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setMaxNum(int maxNum) {
        // Takes an int here and does not redraw; the next frame uses the new max.
        this.maxNum = maxNum;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.onAnimationListener = listener;
    }

    /**
     * 在 time 毫秒内从 progressNum 倒数到 0
     */
    public void setProgressNum(final float progressNum, int time) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: progressNum 60, maxNum 60 and interpolatedTime 0.25 leave remain 45, a
                // sweep of 270 degrees; at the end remain is 0 and the arc vanishes. A progressNum
                // below maxNum starts the ring partly empty.
                float remain = progressNum * (1 - interpolatedTime);
                sweepAngle = maxNum <= 0 ? 0 : 360f * remain / maxNum;
                if (onAnimationListener != null) {
                    if (textView != null) {
                        // The starting progressNum is passed along so the text can also show the
                        // elapsed amount, progressNum minus remain.
                        textView.setText(onAnimationListener.howToChangeText(interpolatedTime, remain, maxNum, progressNum));
                    }
                    onAnimationListener.howTiChangeProgressColor(progressPaint, interpolatedTime, remain, maxNum);
                }
                invalidate();
            }
        };
        animation.setDuration(time);
        // Linear, so the remaining value falls at a constant rate through the whole duration.
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // The listener field is read at the end, so a listener set after the animation
                // starts still gets the call.
                if (onAnimationListener != null) onAnimationListener.animationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the centered stroke stays inside the view bounds.
        float half = progressPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, backgroundPaint);
        // Drawn from 12 o'clock clockwise, so the arc shrinks back toward the top.
        canvas.drawArc(rect, -90, sweepAngle, false, progressPaint);
    }
}
