/*
 * Draws a horizontal progress bar with rounded ends as the background of a RelativeLayout. Every
 * constructor calls initPaint, which turns on onDraw for the layout and sets up a fill paint and a
 * 1dp grey outline paint. setBgColor stores the track color. setProgress stores the fill color and
 * the corner mode, then animates mPercent from 0 up to the target. Each animation frame calls
 * invalidate, so onDraw redraws the track, the filled share and the outline from the shared
 * mPercent, mBgColor and mFillColor fields.
 */
package com.ixvirio.app.presentation.million.view.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HorizontalProgressBar extends RelativeLayout {
    /**
     * Share of the inner width that is filled, from 0 to 100. The animator writes it and onDraw
     * reads it.
     */
    private int mPercent = 0;
    private int mBgColor;
    private Paint mPaint;
    private Paint mLinePaint;
    private int mFillColor;
    /**
     * When true, the filled part is drawn with square corners, and only the rounded clip shapes
     * its left end.
     */
    private boolean isNoCircle;
    /**
     * Holds the running progress animation so the next setProgress call can cancel it.
     */
    private ValueAnimator mAnimator;

    public HorizontalProgressBar(Context context) {
        super(context);
        initPaint(context);
    }

    @SuppressLint("Recycle")
    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public HorizontalProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    /**
     * Shared by every draw call in onDraw, so it is set again before each use.
     */
    RectF rectF = new RectF();
    /**
     * Corner radius in pixels, used for the clip, the track, the fill and the outline.
     */
    float radius = 100;

    @Override
    protected void onDraw(Canvas canvas) {
        // The save here is paired with the restore at the end, which drops the clip before
        // super.onDraw runs.
        canvas.save();
        Path path = new Path();
        rectF.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        path.addRoundRect(rectF, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
        // Clipping to the rounded track keeps a square-cornered fill inside the rounded outline.
        canvas.clipPath(path);

        //背景
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        rectF.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(rectF, radius, radius, mPaint);

        mPaint.setPathEffect(null);
        //前景
        mPaint.setColor(mFillColor);
        mPaint.setStyle(Paint.Style.FILL);
        float percent = mPercent * 1f / 100;
        // The right edge is the left padding plus the inner width times the fraction. For example,
        // with width 200, padding 10 on each side and mPercent 75, the edge is 10 + 180 * 0.75 =
        // 145.
        rectF.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * percent, getHeight() - getPaddingBottom());
        if (isNoCircle) {
            canvas.drawRect(rectF, mPaint);
        } else {
            canvas.drawRoundRect(rectF, radius, radius, mPaint);
        }

        //背景画线
        mPaint.setStyle(Paint.Style.STROKE);
        rectF.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The outline uses mLinePaint (grey, 1dp stroke) rather than mPaint. It is drawn last so
        // it lies over both fills.
        canvas.drawRoundRect(rectF, radius, radius, mLinePaint);
        canvas.restore();
        super.onDraw(canvas);
    }

    private void initPaint(Context context) {
        // A ViewGroup skips onDraw by default, so without this call none of the bar would be
        // drawn.
        setWillNotDraw(false);
        //灰色画笔
        mPaint = new Paint();
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#D3D3D3"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dipToPx(context, 1));
        mLinePaint.setAntiAlias(true);
        // mBgColor is still 0 (transparent) here and stays so until setBgColor is called.
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
        invalidate();
    }

    public void setProgress(int layerNumber, int totalLayerNumber, int fillColor, boolean isNoCircle) {
        this.isNoCircle = isNoCircle;
        mFillColor = fillColor;
        // Integer division truncates: 3 of 4 gives 300 / 4 = 75, and 1 of 3 gives 33.
        // totalLayerNumber must not be 0, or the division throws ArithmeticException.
        int percent = layerNumber * 100 / totalLayerNumber;
        if (percent < 0) {
            percent = 0;
        }
        // Cancelling first stops an older animation from still writing mPercent while the new one
        // runs.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation always starts from 0, not from the current mPercent. A result above 100 is
        // capped at 100, so 5 of 4 animates to 100.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, percent > 100 ? 100 : percent);
        mAnimator = valueAnimator;
        // With the accelerate interpolator, the bar fills slowly at first and fastest near the end
        // of the 1000 ms.
        valueAnimator.setDuration(1000);

        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (int) animation.getAnimatedValue();
                invalidate();
                Log.d("CCCC", "mPercent=" + mPercent);
            }
        });
        valueAnimator.start();
    }

    private static int dipToPx(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1dp at density
        // 2.75 gives 3.25, which becomes 3.
        return (int) (dpValue * scale + 0.5f);
    }
}
