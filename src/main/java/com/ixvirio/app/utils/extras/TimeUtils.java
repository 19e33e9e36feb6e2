package com.ixvirio.app.utils.extras;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to text and back.
 */
public final class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String CHINESE_PATTERN = "yyyy年M月d日";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private TimeUtils() {
    }

    public static String date2String(Date date) {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * @param ts seconds
     */
    public static String getFormatTime(long ts, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ts * 1000L));
    }

    /**
     * "yyyy年M月d日" of a time in seconds.
     */
    public static String getFormatTimetoChinese(long ts) {
        return getFormatTime(ts, CHINESE_PATTERN);
    }

    /**
     * Milliseconds of a date written "yyyy年M月d日", or 0 when it cannot be read.
     */
    public static long getFormatChinestoTime(String date) {
        try {
            Date parsed = new SimpleDateFormat(CHINESE_PATTERN, Locale.getDefault()).parse(date);
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Whole days of a duration in milliseconds.
     */
    public static int convertTimestampToDay(long millis) {
        return (int) (millis / DAY);
    }
}
