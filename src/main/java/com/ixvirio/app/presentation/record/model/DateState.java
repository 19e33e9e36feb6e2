/*
 * Classifies a calendar date as before, equal to or after the current date returned by
 * CalendarUtil.getAdjustCurrentTime.
 */
package com.ixvirio.app.presentation.record.model;

import com.ixvirio.app.utils.extras.CalendarUtil;

import java.util.Calendar;

public enum DateState {
    YESTERDAY,
    TODAY,
    TOMORROW;

    /**
     * Expects month in the range 1 to 12, since the current month is shifted from the 0-based
     * Calendar value. Year, then month, then day are compared in turn. YESTERDAY means any earlier
     * date and TOMORROW any later one. For example, if today is 2/10, then 1/31 gives YESTERDAY
     * and 3/1 gives TOMORROW.
     */
    public static DateState findBy(int year, int month, int day) {
        Calendar currentCalendar = CalendarUtil.getAdjustCurrentTime();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

        if (year < currentYear) {
            return YESTERDAY;
        } else if (year == currentYear) {
            if (month < currentMonth) {
                return YESTERDAY;
            } else if (month == currentMonth) {
                if (day < currentDay) {
                    return YESTERDAY;
                } else if (day == currentDay) {
                    return TODAY;
                } else {
                    return TOMORROW;
                }
            } else {
                return TOMORROW;
            }
        } else {
            return TOMORROW;
        }
    }
}
