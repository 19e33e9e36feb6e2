/*
 * log filters each entry by the current options and replaces {} placeholders in order. It takes
 * the tag from the first stack frame outside Logger and LogUtil. It then prints to Logcat, writes
 * a timestamped line to each text writer and passes the separate parts to each database writer.
 * The options sit in a volatile static field, so init can swap them from any thread, and each log
 * call works on the single snapshot it read at its start.
 */
package com.dorrotro.lib.log;

import android.util.Log;

import com.dorrotro.lib.log.Writer.DatabaseWriter;
import com.dorrotro.lib.log.Writer.TextWriter;
import com.dorrotro.lib.log.printer.LoggerOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志核心：按 {@link LoggerOptions} 过滤级别，打印到 Logcat，交给文本写入器和数据库写入器。
 * 未调用 {@link #init(LoggerOptions)} 前使用默认配置（全部级别，只打印）。
 */
public final class Logger {

    private static volatile LoggerOptions options = new LoggerOptions.Builder().build();

    private Logger() {
    }

    /**
     * A null argument is ignored and the previous options stay in effect.
     */
    public static void init(LoggerOptions loggerOptions) {
        if (loggerOptions != null) {
            options = loggerOptions;
        }
    }

    public static LoggerOptions getOptions() {
        return options;
    }

    /**
     * 记一条日志
     *
     * @param level  android.util.Log 的级别
     * @param save   同时交给数据库写入器
     * @param error  附带的异常，可为 null
     * @param format 含 "{}" 占位符的格式
     * @param args   依次替换占位符，多出的追加在末尾
     */
    public static void log(int level, boolean save, Throwable error, String format, Object... args) {
        // The options are read once, so a concurrent init cannot mix the settings of two options
        // objects within one call.
        LoggerOptions current = options;
        boolean write = current.isWriteEnable() && !current.getTextWriters().isEmpty();
        boolean toDatabase = save && !current.getDatabaseWriters().isEmpty();
        // Returns before building the tag or message when the level is below the minimum or no
        // output would take the entry. For example, with a minimum of INFO (4), a DEBUG (3) call
        // stops here.
        if (level < current.getLogLevel() || (!current.isPrintEnable() && !write && !toDatabase)) {
            return;
        }
        String tag = callerTag();
        String message = format(format, args);
        if (error != null) {
            message = message + '\n' + Log.getStackTraceString(error);
        }
        if (current.isPrintEnable()) {
            Log.println(level, tag, message);
        }
        // One timestamp serves both the text line and the database record.
        long now = System.currentTimeMillis();
        if (write) {
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now))
                    + ' ' + levelName(level) + '/' + tag + ": " + message;
            for (TextWriter writer : current.getTextWriters()) {
                writer.write(level, line);
            }
        }
        if (toDatabase) {
            for (DatabaseWriter writer : current.getDatabaseWriters()) {
                writer.write(level, tag, message, now);
            }
        }
    }

    /**
     * 用参数依次替换 "{}"
     */
    static String format(String format, Object... args) {
        String text = String.valueOf(format);
        if (args == null || args.length == 0) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length() + 16 * args.length);
        int argIndex = 0;
        int start = 0;
        int index;
        // Placeholders are filled left to right. "a {} b {}" with 1, 2, 3 gives "a 1 b 2 3", and
        // "x {} {}" with one argument gives "x 1 {}".
        while (argIndex < args.length && (index = text.indexOf("{}", start)) >= 0) {
            builder.append(text, start, index).append(String.valueOf(args[argIndex++]));
            start = index + 2;
        }
        builder.append(text, start, text.length());
        while (argIndex < args.length) {
            builder.append(' ').append(String.valueOf(args[argIndex++]));
        }
        return builder.toString();
    }

    private static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            // ASSERT and any unknown level are labelled A.
            default:
                return "A";
        }
    }

    /**
     * 调用 LogUtil 的类的简单类名
     */
    private static String callerTag() {
        // The first frame is callerTag itself, and frames of Logger and LogUtil are skipped until
        // the caller appears. com.app.MainActivity$1 yields MainActivity, while a simple name
        // starting with $ is kept whole.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(Logger.class.getName()) && !className.equals(LogUtil.class.getName())) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "LogUtil";
    }
}
