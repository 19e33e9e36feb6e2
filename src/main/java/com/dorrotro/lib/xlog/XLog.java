/*
 * Keeps the level, the print switch and the file writer in volatile fields that any thread may
 * change. Each log call reads them and builds one line for Logcat, the FileWriter, or both.
 * enableLogfile replaces the writer, passing XCrypto::encrypt2local when the info asks for crypto.
 */
package com.dorrotro.lib.xlog;

import android.util.Log;

import com.dorrotro.lib.crypto.XCrypto;
import com.dorrotro.lib.log.Writer.FileWriter;

/**
 * 长连接模块的日志：级别过滤（android.util.Log 的级别），可打印到 Logcat，可按天写入文件。
 */
public final class XLog {

    private static final String TAG = "XLog";

    private static volatile int sLogLevel = Log.INFO;
    private static volatile boolean sPrint = false;
    private static volatile FileWriter sFileWriter;

    private XLog() {
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void enablePrint() {
        sPrint = true;
    }

    public static void disablePrint() {
        sPrint = false;
    }

    /**
     * 按 info 写日志文件；info 为 null 时停止写文件
     */
    public static void enableLogfile(LogfileInfo info) {
        if (info == null) {
            sFileWriter = null;
            return;
        }
        sFileWriter = new FileWriter(info.getOutputFilePath(), info.isCrypto() ? XCrypto::encrypt2local : null);
    }

    public static void logV(String fileName, int line, String funcName, String message) {
        log(Log.VERBOSE, fileName, line, funcName, message);
    }

    public static void logD(String fileName, int line, String funcName, String message) {
        log(Log.DEBUG, fileName, line, funcName, message);
    }

    public static void logI(String fileName, int line, String funcName, String message) {
        log(Log.INFO, fileName, line, funcName, message);
    }

    public static void logW(String fileName, int line, String funcName, String message) {
        log(Log.WARN, fileName, line, funcName, message);
    }

    public static void logE(String fileName, int line, String funcName, String message) {
        log(Log.ERROR, fileName, line, funcName, message);
    }

    private static void log(int level, String fileName, int line, String funcName, String message) {
        // Read once into a local so that a concurrent enableLogfile(null) cannot null the writer
        // between the check and the write.
        FileWriter writer = sFileWriter;
        // Drops levels below sLogLevel, and drops everything when neither output is on, before any
        // string is built. With the default INFO level, logD returns here.
        if (level < sLogLevel || (!sPrint && writer == null)) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (fileName != null && !fileName.isEmpty()) {
            text.append('[').append(fileName).append(':').append(line).append("] ");
        }
        if (funcName != null && !funcName.isEmpty()) {
            text.append(funcName).append(": ");
        }
        text.append(message);
        if (sPrint) {
            Log.println(level, TAG, text.toString());
        }
        if (writer != null) {
            // The file line adds the millis and the numeric level, for example "123 4 [A.java:12]
            // f: m" for an info call.
            writer.write(level, System.currentTimeMillis() + " " + level + " " + text);
        }
    }
}
