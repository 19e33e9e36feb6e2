/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): its log and log level.
 */
package com.facebook.common.logging;

import android.util.Log;

public final class FLog {

    public static final int VERBOSE = Log.VERBOSE;

    private static volatile int minimumLoggingLevel = Log.WARN;

    private FLog() {
    }

    public static void setMinimumLoggingLevel(int level) {
        minimumLoggingLevel = level;
    }
}
