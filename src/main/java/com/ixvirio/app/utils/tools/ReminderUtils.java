package com.ixvirio.app.utils.tools;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

import com.dorrotro.common.tools.TimeTools;

/**
 * Day counts of reminders (anniversaries). Times are epoch seconds; days are calendar days in the
 * device's time zone. A lunar reminder repeats on its lunar month and day.
 */
public final class ReminderUtils {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private ReminderUtils() {
    }

    /**
     * Days from the day of nowTs to the day of remindTs: positive when the reminder is later,
     * negative when it has passed. The calendar does not change the count.
     */
    public static long getDiffDayFromNow(long remindTs, long nowTs, boolean isLunar) {
        return Math.round((startOfDay(remindTs * 1000L) - startOfDay(nowTs * 1000L)) / (double) DAY_MILLIS);
    }

    /**
     * The years, months and days between the two days (whichever comes first), counted on the
     * lunar calendar for a lunar reminder.
     */
    public static SolarDate getDiffDateFromNow(long remindTs, long nowTs, boolean isLunar) {
        long from = startOfDay(Math.min(remindTs, nowTs) * 1000L);
        long to = startOfDay(Math.max(remindTs, nowTs) * 1000L);
        Calendar calendar = calendar(isLunar, from);
        int years = calendar.fieldDifference(new java.util.Date(to), Calendar.YEAR);
        int months = calendar.fieldDifference(new java.util.Date(to), Calendar.MONTH);
        int days = calendar.fieldDifference(new java.util.Date(to), Calendar.DATE);
        return new SolarDate(years, months, days);
    }

    public static long getNextRemindTimeByWeek(long remindTs, boolean isLunar) {
        return nextRemindTime(remindTs, isLunar, Calendar.WEEK_OF_YEAR);
    }

    public static long getNextRemindTimeByMonth(long remindTs, boolean isLunar) {
        return nextRemindTime(remindTs, isLunar, Calendar.MONTH);
    }

    public static long getNextRemindTimeByYear(long remindTs, boolean isLunar) {
        return nextRemindTime(remindTs, isLunar, Calendar.EXTENDED_YEAR);
    }

    public static long getNextRemindDaysByWeek(long remindTs, boolean isLunar) {
        return getDiffDayFromNow(getNextRemindTimeByWeek(remindTs, isLunar), TimeTools.getAdjustCurrentSeconds(), isLunar);
    }

    public static long getNextRemindDaysByMonth(long remindTs, boolean isLunar) {
        return getDiffDayFromNow(getNextRemindTimeByMonth(remindTs, isLunar), TimeTools.getAdjustCurrentSeconds(), isLunar);
    }

    public static long getNextRemindDaysByYear(long remindTs, boolean isLunar) {
        return getDiffDayFromNow(getNextRemindTimeByYear(remindTs, isLunar), TimeTools.getAdjustCurrentSeconds(), isLunar);
    }

    /**
     * The first time, today or later, the reminder comes again: its date moved on by whole periods
     * (field), each counted from the date itself so that a 31st or a leap day is not worn down.
     */
    private static long nextRemindTime(long remindTs, boolean isLunar, int field) {
        long today = startOfDay(TimeTools.getAdjustCurrentMills());
        if (startOfDay(remindTs * 1000L) >= today) {
            return remindTs;
        }
        Calendar calendar = calendar(isLunar, remindTs * 1000L);
        int periods = Math.max(1, calendar(isLunar, remindTs * 1000L).fieldDifference(new java.util.Date(today), field));
        while (true) {
            calendar.setTimeInMillis(remindTs * 1000L);
            calendar.add(field, periods);
            if (startOfDay(calendar.getTimeInMillis()) >= today) {
                return calendar.getTimeInMillis() / 1000L;
            }
            periods++;
        }
    }

    private static Calendar calendar(boolean isLunar, long millis) {
        Calendar calendar = isLunar ? new ChineseCalendar() : new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static long startOfDay(long millis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
