package com.ixvirio.app.utils;

/**
 * Lets an action run at most once per interval; {@link #resetLast()} lets it run again at once
 * (after a login or an update of the app).
 */
public final class TimeIntervalUtil {
    private static long last;

    private TimeIntervalUtil() {
    }

    /**
     * True, and starts a new interval, when intervalMillis have passed since the last true.
     */
    public static synchronized boolean isTimeUp(long intervalMillis) {
        long now = System.currentTimeMillis();
        if (last == 0 || now - last >= intervalMillis) {
            last = now;
            return true;
        }
        return false;
    }

    public static synchronized void resetLast() {
        last = 0;
    }
}
