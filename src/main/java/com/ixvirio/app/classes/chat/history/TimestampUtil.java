package com.ixvirio.app.classes.chat.history;

import java.util.Calendar;

/**
 * Day boundaries for the chat history, in the device's time zone.
 */
public class TimestampUtil {

    /**
     * The end of the given day (the next day's 00:00) in epoch seconds; month is zero-based, as
     * Calendar.MONTH gives it. The messages "prev" of it are those of that day and before.
     */
    public static long getTimeStamp(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * True when the time (epoch seconds) falls on the given day.
     */
    public static boolean isSameDay(long seconds, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month
                && calendar.get(Calendar.DAY_OF_MONTH) == day;
    }
}
