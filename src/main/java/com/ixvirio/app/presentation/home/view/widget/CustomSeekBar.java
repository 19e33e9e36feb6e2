/*
 * Draws a bar across the full width, then the cached stretch and the played stretch over it, then
 * a rounded pill at the played position holding the time text. xOf maps a number of seconds to an
 * x, keeping the pill's centre inside the padding even at 0 and at the maximum. Once a maximum is
 * set, values are clamped to [0, max]. While a finger is down, progress() calls from the player
 * are ignored, so playback does not pull the thumb away from the finger; the listener hears only
 * the value at the moment the finger lifts.
 */
package com.ixvirio.app.presentation.home.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * The player's progress bar (in seconds): the played part, the cached part behind it and a thumb
 * showing the played time ("mm:ss / mm:ss"). Dragging the thumb reports the new progress when the
 * finger lifts.
 */
public class CustomSeekBar extends View {

    public interface IProgressListener {
        void progress(int progress);
    }

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCachePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private float mProgressBarHeight;
    private float mCacheProgressBarHeight;
    private int mMaxProgress;
    private int mProgress;
    private int mCacheProgress;
    /**
     * True from touch-down until the finger lifts or the touch is cancelled.
     */
    private boolean mDragging;
    private IProgressListener mProgressListener;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBarHeight = dp(1);
        mCacheProgressBarHeight = dp(1.5f);
        mBarPaint.setColor(0x33FFFFFF);
        mCachePaint.setColor(0x66FFFFFF);
        mProgressPaint.setColor(0xFFFFFFFF);
        mTextBgPaint.setColor(0xFFFFFFFF);
        mTextPaint.setColor(0xFF000000);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp(10));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Heights are in dp; colours are colour resources; the text size is in sp.
     */
    public void setProgressBarHeight(float height) {
        mProgressBarHeight = dp(height);
        invalidate();
    }

    public void setCacheProgressBarHeight(float height) {
        mCacheProgressBarHeight = dp(height);
        invalidate();
    }

    public void setProgressBarColor(int colorRes) {
        mBarPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setCacheProgressBarColor(int colorRes) {
        mCachePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setTextBgColor(int colorRes) {
        mTextBgPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setTextColor(int colorRes) {
        mTextPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setTextSize(int sizeSp) {
        mTextPaint.setTextSize(sp(sizeSp));
        invalidate();
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // A negative maximum becomes 0, which turns off seeking by touch and keeps the thumb at
        // its leftmost spot.
        mMaxProgress = Math.max(0, maxProgress);
        invalidate();
    }


    /**
     * The played seconds; ignored while the user drags.
     */
    public void progress(int progress) {
        if (!mDragging) {
            mProgress = clamp(progress);
            invalidate();
        }
    }

    public void cacheProgress(int cacheProgress) {
        mCacheProgress = clamp(cacheProgress);
        invalidate();
    }

    public void setProgressListener(IProgressListener progressListener) {
        this.mProgressListener = progressListener;
    }

    private int clamp(int value) {
        // With no maximum set yet, only the lower bound applies: clamp(75) is 75 at max 0 and 60
        // at max 60, and clamp(-5) is 0 in both cases.
        return mMaxProgress > 0 ? Math.max(0, Math.min(value, mMaxProgress)) : Math.max(0, value);
    }

    private String thumbText() {
        return time(mProgress) + " / " + time(mMaxProgress);
    }

    private static String time(int seconds) {
        // Minutes are not capped at 59: 3725 seconds shows as 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private float thumbWidth() {
        // The pill's width is the text width plus 6 dp on each side, so it changes as the digits
        // change.
        return mTextPaint.measureText(thumbText()) + dp(12);
    }

    private float xOf(int progress) {
        float thumb = thumbWidth();
        // The usable track is the inner width less one thumb width. At ratio 0 the thumb centre
        // sits half a thumb right of the left padding, and at ratio 1 it sits half a thumb left of
        // the right padding. Example: width 300, no padding, thumb 60, max 100 and progress 50
        // give 30 + 240 × 0.5 = 150.
        float track = getWidth() - getPaddingLeft() - getPaddingRight() - thumb;
        float ratio = mMaxProgress > 0 ? (float) progress / mMaxProgress : 0f;
        return getPaddingLeft() + thumb / 2 + track * ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The layers are drawn in order: the background bar, then the taller cached stretch, then
        // the played stretch, then the pill on top, each over the one before.
        canvas.drawRect(left, centerY - mProgressBarHeight / 2, right, centerY + mProgressBarHeight / 2, mBarPaint);
        canvas.drawRect(left, centerY - mCacheProgressBarHeight / 2, xOf(mCacheProgress), centerY + mCacheProgressBarHeight / 2, mCachePaint);
        float x = xOf(mProgress);
        canvas.drawRect(left, centerY - mProgressBarHeight / 2, x, centerY + mProgressBarHeight / 2, mProgressPaint);
        float halfWidth = thumbWidth() / 2;
        // The pill is 1.6 text sizes tall, and its corner radius equals half its height, which
        // gives it fully round ends.
        float halfHeight = mTextPaint.getTextSize() * 0.8f;
        mRect.set(x - halfWidth, centerY - halfHeight, x + halfWidth, centerY + halfHeight);
        canvas.drawRoundRect(mRect, halfHeight, halfHeight, mTextBgPaint);
        // Shifting the baseline by half of descent plus ascent centres the text vertically on
        // centerY.
        canvas.drawText(thumbText(), x, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no maximum there is nothing to seek to, so touches go to the default handling.
        if (mMaxProgress <= 0) {
            return super.onTouchEvent(event);
        }
        float thumb = thumbWidth();
        float track = getWidth() - getPaddingLeft() - getPaddingRight() - thumb;
        // This is the inverse of xOf: with the numbers given there, a touch at x 150 maps back to
        // 50. When the view is narrower than the pill, the track is 0 or less, and the result is 0
        // instead of a division by that track.
        int progress = track <= 0 ? 0 : clamp(Math.round((event.getX() - getPaddingLeft() - thumb / 2) / track * mMaxProgress));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                mProgress = progress;
                invalidate();
                return true;
            // Only the lift reports to the listener, once per drag, with the final clamped value.
            case MotionEvent.ACTION_UP:
                mDragging = false;
                mProgress = progress;
                invalidate();
                if (mProgressListener != null) {
                    mProgressListener.progress(progress);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without reporting, and the dragged position stays on
                // screen until the next progress() call.
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
