/*
 * Draws a horizontal progress bar of fixed thickness centred vertically, with rounded ends: the
 * filled part runs from the left edge to a split point in the progress colour and the rest is in
 * the background colour. The geometry lives in four rectangles rebuilt from the view's size in
 * onLayout and on each setProgress call, and onDraw only paints them. Colours and thickness come
 * from styled attributes, defaulting to white, black and 10 pixels.
 */
package com.ixvirio.app.presentation.theme.view.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixvirio.app.R;

public class ThemeDownloadProgressView extends View {
    private Paint mProgressPaint;
    private Paint mBgPaint;
    private RectF mStartRect;
    private RectF mEndRect;
    private Rect mProgressRect;
    private Rect mBgRect;
    private float mProgress;
    private float mAmount;
    /**
     * Bar thickness in pixels; half of it sets the inset of both straight segments and their
     * extent above and below the centre line.
     */
    private int mLineWidth;

    public ThemeDownloadProgressView(Context context) {
        super(context);
        init(null);
    }

    public ThemeDownloadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThemeDownloadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThemeDownloadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mProgressPaint = new Paint();
        mProgressPaint.setStyle(Paint.Style.FILL);
        mBgPaint = new Paint();
        mBgPaint.setStyle(Paint.Style.FILL);
        mStartRect = new RectF();
        mEndRect = new RectF();
        mProgressRect = new Rect();
        mBgRect = new Rect();
        mProgress = 0;
        // Amount starts at 1, so the first layout divides by a nonzero value before setProgress
        // supplies a real total.
        mAmount = 1f;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ThemeDownloadProgressView);
        if (typedArray != null) {
            mProgressPaint.setColor(typedArray.getColor(R.styleable.ThemeDownloadProgressView_progressColor, Color.WHITE));
            mBgPaint.setColor(typedArray.getColor(R.styleable.ThemeDownloadProgressView_progressBgColor, Color.BLACK));
            mLineWidth = typedArray.getDimensionPixelSize(R.styleable.ThemeDownloadProgressView_progressLineWidth, 10);
            typedArray.recycle();
        } else {
            mProgressPaint.setColor(Color.WHITE);
            mBgPaint.setColor(Color.BLACK);
            mLineWidth = 10;
        }

    }

    public void setProgress(float progress, final float amount) {
        mProgress = progress;
        mAmount = amount;
        mProgressRect.set(mLineWidth >> 1, (getHeight() >> 1) - (mLineWidth >> 1)
                , (int) ((getWidth() - mLineWidth) * mProgress / mAmount) + (mLineWidth >> 1)
                , (getHeight() >> 1) + (mLineWidth >> 1));

        mBgRect.set((int) ((getWidth() - mLineWidth) * mProgress / mAmount) + (mLineWidth >> 1)
                , (getHeight() >> 1) - (mLineWidth >> 1)
                , getWidth() - (mLineWidth >> 1)
                , (getHeight() >> 1) + (mLineWidth >> 1));
        invalidate();
    }

    /**
     * Same as the two-argument form but keeps the previous total.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        mProgressRect.set(mLineWidth >> 1, (getHeight() >> 1) - (mLineWidth >> 1)
                , (int) ((getWidth() - mLineWidth) * mProgress / mAmount) + (mLineWidth >> 1)
                , (getHeight() >> 1) + (mLineWidth >> 1));

        mBgRect.set((int) ((getWidth() - mLineWidth) * mProgress / mAmount) + (mLineWidth >> 1)
                , (getHeight() >> 1) - (mLineWidth >> 1)
                , getWidth() - (mLineWidth >> 1)
                , (getHeight() >> 1) + (mLineWidth >> 1));
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The left cap is a lineWidth-sized square at the left edge, painted in the progress
        // colour, so the bar looks started even at zero progress.
        mStartRect.set(0, (getHeight() >> 1) - (mLineWidth >> 1), mLineWidth, (getHeight() >> 1) + (mLineWidth >> 1));

        mProgressRect.set(mLineWidth >> 1, (getHeight() >> 1) - (mLineWidth >> 1)
                , (int) ((getWidth() - mLineWidth) * mProgress / mAmount) + (mLineWidth >> 1)
                , (getHeight() >> 1) + (mLineWidth >> 1));

        mBgRect.set((int) ((getWidth() - mLineWidth) * mProgress / mAmount) + (mLineWidth >> 1)
                , (getHeight() >> 1) - (mLineWidth >> 1)
                , getWidth() - (mLineWidth >> 1)
                , (getHeight() >> 1) + (mLineWidth >> 1));

        // The right cap mirrors it in the background colour; the caps are only set here, so they
        // follow size changes but not progress.
        mEndRect.set(getWidth() - mLineWidth, (getHeight() >> 1) - (mLineWidth >> 1), getWidth(), (getHeight() >> 1) + (mLineWidth >> 1));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Arcs start at 90 and -90 degrees with a 180-degree sweep, giving the left and right
        // halves; with a fill paint and useCenter false each is a filled half disc.
        canvas.drawArc(mStartRect, 90, 180, false, mProgressPaint);
        canvas.drawRect(mProgressRect, mProgressPaint);
        canvas.drawRect(mBgRect, mBgPaint);
        canvas.drawArc(mEndRect, -90, 180, false, mBgPaint);
    }
}
