/*
 * The weekday header row above the calendar. It inflates a layout of day labels and highlights the
 * label for the selected date's weekday. When the week start changes, it relabels every child.
 * mPreSelectedIndex remembers the highlighted child, so it can be cleared before a new one is set.
 */
package com.ixvirio.app.presentation.record.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.ixvirio.app.R;

/**
 * 星期栏
 */

public class CalendarWeekBar extends WeekBar {


    public CalendarWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.calendar_week_bar, this, true);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Starts at 0, so the first selection clears child 0 before marking the new one.
     */
    private int mPreSelectedIndex;

    /**
     * 该方法会在日期选择的时候进行回调
     *
     * @param calendar  日期
     * @param weekStart 一周是以 周几当做以一个星期的开始，有效值 1,2,7
     * @param isClick   是否是点击调用的
     */
    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        getChildAt(mPreSelectedIndex).setSelected(false);


        // The newly highlighted child is recorded so the next selection can clear it.
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        mPreSelectedIndex = index;
    }

    /**
     * 该方法会在周起始变化的时候进行回调
     *
     * @param weekStart 一周是以 周几当做以一个星期的开始，有效值 1,2,7
     */
    @Override
    protected void onWeekStartChange(int weekStart) {
        // Every child is cast to TextView, so the inflated layout must contain only TextViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i))
                    .setText(getWeekString(i, weekStart));
        }
    }


    /**
     * Maps a column to a label. With weekStart 1 the array is used in order. With 2 it shifts by
     * one: index 0 gives weeks[1] and index 6 wraps to weeks[0]. Any other value shifts the other
     * way: index 0 gives weeks[6] and index 1 gives weeks[0]. The array must hold seven entries
     * and is reloaded on every call.
     */
    private String getWeekString(int index, int weekStart) {
        String[] weeks = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (weekStart == 1) {
            return weeks[index];
        } else if (weekStart == 2) {
            return weeks[index == 6 ? 0 : index + 1];
        } else {
            return weeks[index == 0 ? 6 : index - 1];
        }

    }

}
