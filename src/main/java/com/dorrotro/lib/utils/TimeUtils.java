/*
 * Formats the current time, millis or Date values with either a caller's DateFormat or a fresh
 * default-pattern SimpleDateFormat in the default locale and time zone.
 */
package com.dorrotro.lib.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具，默认格式 yyyy-MM-dd HH:mm:ss
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString() {
        // A new SimpleDateFormat per call keeps threads from sharing one, since SimpleDateFormat
        // is not thread-safe; a DateFormat passed in must likewise not be used by two threads at
        // once.
        return millis2String(getNowMills(), new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String getNowString(DateFormat format) {
        return millis2String(getNowMills(), format);
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    public static String date2String(Date date) {
        return date2String(date, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }
}
