package com.ixvirio.app.common.utils;

import android.content.Context;

import com.ixvirio.app.diary.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown in lists, relative to now.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Less than a minute ago "刚刚", less than an hour "n分钟前", today "HH:mm", yesterday
     * "昨天 HH:mm", this year "MM-dd HH:mm", else "yyyy-MM-dd".
     *
     * @param now the current time, epoch seconds
     * @param ts  the time to show, epoch seconds
     */
    public static String timestampFormat(Context context, long now, long ts) {
        long seconds = now - ts;
        if (seconds < 60) {
            return context.getString(R.string.diary_time_just_now);
        }
        if (seconds < 3600) {
            return context.getString(R.string.diary_time_minutes_ago, seconds / 60);
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now * 1000);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(ts * 1000);
        Date date = new Date(ts * 1000);
        int year = today.get(Calendar.YEAR);
        if (sameDay(today, time)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(today, time)) {
            return context.getString(R.string.diary_time_yesterday, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
        }
        if (year == time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static boolean sameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
