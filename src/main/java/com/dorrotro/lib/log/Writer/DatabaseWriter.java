package com.dorrotro.lib.log.Writer;

/**
 * 把重要日志（LogUtil.x(true, ...) 记下的）存进应用的数据库，供之后上报。
 * 实现由应用提供，通过 LoggerOptions.Builder#addDatabaseWriter 加入。
 */
public interface DatabaseWriter {

    /**
     * @param level   android.util.Log 的级别
     * @param tag     日志 TAG（调用者类名）
     * @param message 已格式化的日志内容
     * @param time    记录时间，毫秒
     */
    void write(int level, String tag, String message, long time);
}
