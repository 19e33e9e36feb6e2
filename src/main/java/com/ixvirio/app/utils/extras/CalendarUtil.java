package com.ixvirio.app.utils.extras;

import com.dorrotro.common.tools.TimeTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendars on the app's adjusted clock and the date texts of the anniversary and menses pages.
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /**
     * Now, on the clock adjusted to the server's time.
     */
    public static Calendar getAdjustCurrentTime() {
        return getAdjustCurrentTime(TimeTools.getAdjustCurrentMills());
    }

    /**
     * @param millis the time of the calendar
     */
    public static Calendar getAdjustCurrentTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Now, milliseconds of the adjusted clock.
     */
    public static long getCurrentTime() {
        return TimeTools.getAdjustCurrentMills();
    }

    /**
     * "yyyy年M月d日 星期X".
     *
     * @param millis the date
     */
    public static String getDateWithWeek(long millis) {
        return format("yyyy年M月d日 EEEE", millis);
    }

    /**
     * "yyyy年M月d日".
     *
     * @param millis the date
     */
    public static String getDateTimeString(long millis) {
        return format("yyyy年M月d日", millis);
    }

    /**
     * "M月d日".
     *
     * @param millis the date
     */
    public static String getDateString1(long millis) {
        return format("M月d日", millis);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
