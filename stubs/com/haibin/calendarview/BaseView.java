/*
 * Stand-in for haibin CalendarView: what the month grid and the week row share (the paints their
 * subclasses draw with, cell sizes, day taps).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected int mItemWidth;
    protected int mItemHeight;
    /**
     * Baseline of a day's number in its cell, from the cell's top.
     */
    protected float mTextBaseLine;

    CalendarView mCalendarView;
    /**
     * The days drawn, row by row, seven a row.
     */
    List<Calendar> mItems = new ArrayList<>();
    private float mDownX;
    private float mDownY;

    BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(15 * density);
        }
        // Colours, the 15dp text size and the 56dp row height are fixed here, whereas haibin
        // CalendarView takes them from the CalendarView's attributes.
        mCurMonthTextPaint.setColor(0xFF333333);
        mOtherMonthTextPaint.setColor(0xFFCCCCCC);
        mSchemeTextPaint.setColor(0xFF333333);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setStrokeWidth(density);
        mSelectedPaint.setColor(Color.LTGRAY);
        mItemHeight = (int) (56 * density);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    int rows() {
        return (mItems.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, rows() * mItemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar selected = mCalendarView == null ? null : mCalendarView.getSelectedCalendar();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = calendar.equals(selected);
            boolean drawScheme = true;
            if (isSelected) {
                drawScheme = drawSelected(canvas, calendar, x, y, hasScheme);
            }
            if (hasScheme && drawScheme) {
                drawScheme(canvas, calendar, x, y);
            }
            drawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    abstract boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    abstract void drawScheme(Canvas canvas, Calendar calendar, int x, int y);

    abstract void drawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /**
     * A tap selects the day under it; a long press reports it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A long press is only seen when the finger lifts after 500 ms, unlike haibin's
                // BaseView, which reports it through the view's long-click callback while the
                // finger is still down.
                if (event.getEventTime() - event.getDownTime() >= 500) {
                    Calendar pressed = itemAt(mDownX, mDownY);
                    if (pressed != null && mCalendarView != null) {
                        mCalendarView.onDayLongClick(pressed);
                    }
                    return true;
                }
                Calendar calendar = itemAt(event.getX(), event.getY());
                if (calendar != null && mCalendarView != null) {
                    performClick();
                    mCalendarView.onDayClick(calendar);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    Calendar itemAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0 || x < 0 || y < 0) {
            return null;
        }
        int column = Math.min(6, (int) (x / mItemWidth));
        int index = (int) (y / mItemHeight) * 7 + column;
        return index < mItems.size() ? mItems.get(index) : null;
    }

    void setItems(List<Calendar> items) {
        int oldRows = rows();
        mItems = items;
        if (oldRows != rows()) {
            requestLayout();
        }
        invalidate();
    }
}
