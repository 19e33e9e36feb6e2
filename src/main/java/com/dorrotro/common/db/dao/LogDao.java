/*
 * Stores log lines in one SQLite table through the given helper and trims the table on every
 * insert. insert writes a row, then deletes every id at least MAX_ROWS below the newest. query
 * reads the newest rows and returns them oldest first.
 */
package com.dorrotro.common.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrotro.common.db.entity.LogData;

import java.util.ArrayList;
import java.util.List;

/**
 * The kept log lines (table log), at most MAX_ROWS of the newest.
 */
public class LogDao {

    public static final String TABLE = "log";
    static final int MAX_ROWS = 2000;

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, level INTEGER NOT NULL, tag TEXT, message TEXT, "
            + "time INTEGER NOT NULL)";

    private final SQLiteOpenHelper helper;

    public LogDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insert(int level, String tag, String message, long time) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("level", level);
        values.put("tag", tag);
        values.put("message", message);
        values.put("time", time);
        db.insert(TABLE, null, values);
        // Example: after id 2500 is inserted, ids up to 500 are deleted, leaving 501 to 2500,
        // exactly 2000 rows when ids run without gaps.
        db.delete(TABLE, "id <= (SELECT MAX(id) FROM " + TABLE + ") - ?", new String[]{String.valueOf(MAX_ROWS)});
    }

    /**
     * The newest size lines, oldest first.
     */
    public List<LogData> query(int size) {
        List<LogData> list = new ArrayList<>();
        // A negative size becomes a limit of 0, which gives an empty list.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null,
                "id DESC", String.valueOf(Math.max(size, 0)))) {
            while (cursor.moveToNext()) {
                // Rows arrive newest first, so adding each at index 0 reverses them. Columns are
                // read by position, which must follow the order in CREATE_TABLE.
                list.add(0, new LogData(cursor.getLong(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4)));
            }
        }
        return list;
    }
}
