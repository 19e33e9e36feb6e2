/*
 * Stand-in for the MiPush SDK (com.xiaomi.mipush.sdk.Logger): keeps the app's logger and writes the
 * stand-in's own log lines to it; there is no log file to turn off.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public final class Logger {

    private static LoggerInterface logger;

    private Logger() {
    }

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
    }

    public static void disablePushFileLog(Context context) {
        logger = null;
    }

    static void log(String content) {
        LoggerInterface current = logger;
        if (current != null) {
            current.log(content);
        }
    }
}
