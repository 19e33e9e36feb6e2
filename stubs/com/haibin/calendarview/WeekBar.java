/*
 * Stand-in for haibin CalendarView's WeekBar: the row of weekday names above the days; the app's
 * subclass puts one child view per weekday into it.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * A day was selected (isClick: by a tap).
     *
     * @param weekStart the first day of the week: 1 Sunday, 2 Monday, 7 Saturday
     */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    protected void onWeekStartChange(int weekStart) {
    }

    /**
     * The column of the day in a week starting on weekStart.
     */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        // 0 Sunday .. 6 Saturday
        int week = calendar.toDate().get(java.util.Calendar.DAY_OF_WEEK) - 1;
        if (weekStart == 1) {
            return week;
        }
        if (weekStart == 2) {
            return week == 0 ? 6 : week - 1;
        }
        return week == 6 ? 0 : week + 1;
    }
}
