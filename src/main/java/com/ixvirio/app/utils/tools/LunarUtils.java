package com.ixvirio.app.utils.tools;

import android.icu.util.ChineseCalendar;

/**
 * Solar to lunar dates (the platform's Chinese calendar, in the device's time zone).
 */
public final class LunarUtils {
    /**
     * The Chinese calendar's extended year minus this is the solar year its new year falls in.
     */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    private LunarUtils() {
    }

    /**
     * @param seconds an instant, epoch seconds
     */
    public static LunarDate solar2Lunar(long seconds) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.setTimeInMillis(seconds * 1000L);
        // the 60-year cycle starts with 甲子, so the stem and branch follow from the cycle year
        int cycleYear = calendar.get(ChineseCalendar.YEAR) - 1;
        return new LunarDate(calendar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET,
                calendar.get(ChineseCalendar.MONTH) + 1,
                calendar.get(ChineseCalendar.DAY_OF_MONTH),
                calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1,
                cycleYear % 10, cycleYear % 12);
    }
}
