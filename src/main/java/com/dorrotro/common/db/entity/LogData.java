/*
 * Read-only holder for one row of the log table, built by LogDao.query from the cursor columns in
 * table order: id, level, tag, message, time.
 */
package com.dorrotro.common.db.entity;

/**
 * A log line kept for the user to send with feedback.
 */
public class LogData {

    private long id;
    private int level;
    private String tag;
    private String message;
    private long time;

    /**
     * The argument order matches the column order, which LogDao.query depends on.
     */
    public LogData(long id, int level, String tag, String message, long time) {
        this.id = id;
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }
}
