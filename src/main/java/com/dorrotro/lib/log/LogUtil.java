/*
 * Static facade over Logger. Each overload passes its Log level, the save flag, an optional
 * throwable, the format and the arguments straight to Logger.log. Logger skips LogUtil frames on
 * the stack, so the caller's class becomes the tag. The json method pretty-prints its input before
 * logging it at DEBUG.
 */
package com.dorrotro.lib.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志入口。格式中的 "{}" 依次由参数替换；首参数为 true 的重载另把日志交给数据库写入器保存。
 */
public final class LogUtil {

    /**
     * No instances; only the static methods are used.
     */
    private LogUtil() {
    }

    public static void v(String format, Object... args) {
        Logger.log(Log.VERBOSE, false, null, format, args);
    }

    public static void v(boolean save, String format, Object... args) {
        Logger.log(Log.VERBOSE, save, null, format, args);
    }

    public static void d(String format, Object... args) {
        Logger.log(Log.DEBUG, false, null, format, args);
    }

    public static void d(boolean save, String format, Object... args) {
        Logger.log(Log.DEBUG, save, null, format, args);
    }

    public static void i(String format, Object... args) {
        Logger.log(Log.INFO, false, null, format, args);
    }

    public static void i(boolean save, String format, Object... args) {
        Logger.log(Log.INFO, save, null, format, args);
    }

    public static void w(String format, Object... args) {
        Logger.log(Log.WARN, false, null, format, args);
    }

    public static void w(boolean save, String format, Object... args) {
        Logger.log(Log.WARN, save, null, format, args);
    }

    public static void e(String format, Object... args) {
        Logger.log(Log.ERROR, false, null, format, args);
    }

    public static void e(boolean save, String format, Object... args) {
        Logger.log(Log.ERROR, save, null, format, args);
    }

    /**
     * The throwable's stack trace is appended to the formatted message on a new line, and this
     * overload never reaches the database writers.
     */
    public static void e(Throwable error, String format, Object... args) {
        Logger.log(Log.ERROR, false, error, format, args);
    }

    /**
     * 以缩进格式打印 JSON（JSONObject、JSONArray 或 JSON 文本）
     */
    public static void json(Object json) {
        String text;
        try {
            if (json instanceof JSONObject) {
                text = ((JSONObject) json).toString(2);
            } else if (json instanceof JSONArray) {
                text = ((JSONArray) json).toString(2);
            } else {
                // Anything else, including null, which becomes the text "null", is trimmed and
                // parsed only when it starts with a brace or a bracket. Other text is logged as it
                // is.
                String raw = String.valueOf(json).trim();
                if (raw.startsWith("{")) {
                    text = new JSONObject(raw).toString(2);
                } else if (raw.startsWith("[")) {
                    text = new JSONArray(raw).toString(2);
                } else {
                    text = raw;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON falls back to the original, untrimmed text.
            text = String.valueOf(json);
        }
        // No arguments are passed, so Logger.format returns the text unchanged and braces inside
        // the JSON are never taken as placeholders.
        Logger.log(Log.DEBUG, false, null, text);
    }
}
