/*
 * Immutable logging settings read by Logger: a minimum level, a Logcat switch, a switch for the
 * text writers, and the two writer lists. Builder starts from VERBOSE, printing on and writing
 * off. build copies the builder's lists, so later changes to the builder do not reach options that
 * were already built.
 */
package com.dorrotro.lib.log.printer;

import android.util.Log;

import com.dorrotro.lib.log.Writer.DatabaseWriter;
import com.dorrotro.lib.log.Writer.TextWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 日志配置：最低输出级别（android.util.Log 的级别，2 = VERBOSE ... 6 = ERROR）、
 * 是否打印到 Logcat、是否交给写入器，以及写入器列表。由 {@link Builder} 创建。
 */
public final class LoggerOptions {

    private final int logLevel;
    private final boolean printEnable;
    private final boolean writeEnable;
    private final List<TextWriter> textWriters;
    private final List<DatabaseWriter> databaseWriters;

    private LoggerOptions(Builder builder) {
        logLevel = builder.logLevel;
        printEnable = builder.printEnable;
        writeEnable = builder.writeEnable;
        // The copies are wrapped as unmodifiable, so the getters return lists that callers cannot
        // change.
        textWriters = Collections.unmodifiableList(new ArrayList<>(builder.textWriters));
        databaseWriters = Collections.unmodifiableList(new ArrayList<>(builder.databaseWriters));
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isPrintEnable() {
        return printEnable;
    }

    public boolean isWriteEnable() {
        return writeEnable;
    }

    public List<TextWriter> getTextWriters() {
        return textWriters;
    }

    public List<DatabaseWriter> getDatabaseWriters() {
        return databaseWriters;
    }

    public static final class Builder {
        private int logLevel = Log.VERBOSE;
        private boolean printEnable = true;
        /**
         * With writing off, text writers receive nothing until writeEnable(true) is set, because
         * Logger requires both.
         */
        private boolean writeEnable = false;
        private final List<TextWriter> textWriters = new ArrayList<>();
        private final List<DatabaseWriter> databaseWriters = new ArrayList<>();

        /**
         * 低于该级别的日志被丢弃
         */
        public Builder logLevel(int logLevel) {
            // Logger compares this value with a plain less-than, so Log.WARN keeps WARN, ERROR and
            // ASSERT.
            this.logLevel = logLevel;
            return this;
        }

        /**
         * 是否输出到 Logcat
         */
        public Builder printEnable(boolean printEnable) {
            this.printEnable = printEnable;
            return this;
        }

        /**
         * 是否交给文本写入器
         */
        public Builder writeEnable(boolean writeEnable) {
            this.writeEnable = writeEnable;
            return this;
        }

        public Builder addTextWriter(TextWriter writer) {
            // Null writers are skipped. A writer added twice is kept twice and gets every line
            // twice.
            if (writer != null) textWriters.add(writer);
            return this;
        }

        /**
         * 数据库写入器只收到标记为需要保存的日志（LogUtil.x(true, ...)）
         */
        public Builder addDatabaseWriter(DatabaseWriter writer) {
            if (writer != null) databaseWriters.add(writer);
            return this;
        }

        public LoggerOptions build() {
            return new LoggerOptions(this);
        }
    }
}
