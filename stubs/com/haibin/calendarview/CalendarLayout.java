/*
 * Stand-in for haibin CalendarView's CalendarLayout: a vertical layout holding the CalendarView
 * and the content under it; expanded it shows the month grid, shrunk the selected week. A fling
 * up shrinks and a fling down expands, when the content is scrolled to its top.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private final GestureDetector mGestureDetector;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) <= Math.abs(velocityX) || !isContentAtTop()) {
                    return false;
                }
                if (velocityY < 0) {
                    shrink();
                } else {
                    expand();
                }
                return true;
            }
        });
    }

    public boolean isExpand() {
        CalendarView calendarView = calendarView();
        return calendarView == null || calendarView.isMonthMode();
    }

    public boolean expand() {
        return setMonthMode(true);
    }

    public boolean shrink() {
        return setMonthMode(false);
    }

    /**
     * The switch is done at once (no animation here).
     */
    public boolean isAnimating() {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    private boolean setMonthMode(boolean monthMode) {
        CalendarView calendarView = calendarView();
        if (calendarView == null) {
            return false;
        }
        calendarView.setMonthMode(monthMode);
        return true;
    }

    private boolean isContentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarScrollView) {
                return ((CalendarScrollView) child).isScrollToTop();
            }
        }
        return true;
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                return (CalendarView) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The content under the calendar: tells whether it is scrolled to its top.
     */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }
}
