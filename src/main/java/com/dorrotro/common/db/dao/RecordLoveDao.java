/*
 * Maps RecordLoveData to one record_love row per date string, with the thirteen action fields as
 * columns action0 to action12. Every read goes through query, ordered by date ascending. Each
 * multi-item write runs in one transaction: if an exception escapes before
 * setTransactionSuccessful, endTransaction rolls all items back. toValues, fromCursor and
 * actionColumns share one column mapping and must change together.
 */
package com.dorrotro.common.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrotro.common.db.entity.RecordLoveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The record-love days of the user's database (table record_love, keyed by date).
 */
public class RecordLoveDao {

    public static final String TABLE = "record_love";
    /**
     * Must equal the number of actionN fields in RecordLoveData, because toValues and fromCursor
     * index arrays of this length.
     */
    private static final int ACTION_COUNT = 13;

    /**
     * actionColumns appends ", action0 INTEGER NOT NULL DEFAULT 0" through action12. ACTION_COUNT
     * is a compile-time constant, so it already holds its value when this initializer runs.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "date TEXT PRIMARY KEY, update_time TEXT, is_upload INTEGER NOT NULL DEFAULT 0, "
            + "is_prediction INTEGER NOT NULL DEFAULT 0, emotional_state INTEGER NOT NULL DEFAULT 0"
            + actionColumns(" INTEGER NOT NULL DEFAULT 0") + ")";

    private final SQLiteOpenHelper helper;

    public RecordLoveDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * The days of a month, "yyyy-MM".
     */
    public List<RecordLoveData> queryMonth(String month) {
        // Month "M" becomes the pattern "M-%", which matches each "M-dd" day of that month.
        return query("date LIKE ?", new String[]{month + "-%"}, null);
    }

    public RecordLoveData queryDay(String day) {
        // date is the primary key, so at most one row matches; the result is null when none does.
        List<RecordLoveData> list = query("date = ?", new String[]{day}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Days the server does not have yet, oldest first.
     */
    public List<RecordLoveData> queryNotUploaded(int count) {
        // Date order puts the oldest days first, and count goes in as the LIMIT text, so the
        // caller sets the batch size.
        return query("is_upload = 0", null, String.valueOf(count));
    }

    public void insert(RecordLoveData... datas) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (RecordLoveData data : datas) {
                // CONFLICT_REPLACE overwrites any row with the same date, so insert also works as
                // an upsert.
                db.insertWithOnConflict(TABLE, null, toValues(data), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void update(RecordLoveData... datas) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (RecordLoveData data : datas) {
                // A day with no row is skipped without notice, since update only touches a
                // matching date.
                db.update(TABLE, toValues(data), "date = ?", new String[]{data.date});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Marks the days as sent to the server.
     */
    public void updateUploadedFlag(String... days) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only is_upload is in values, so the other columns keep what they hold.
        values.put("is_upload", 1);
        db.beginTransaction();
        try {
            for (String day : days) {
                db.update(TABLE, values, "date = ?", new String[]{day});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        // A null where clause deletes every row. UserDatabase.clear calls this before closing.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    private List<RecordLoveData> query(String selection, String[] args, String limit) {
        List<RecordLoveData> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "date ASC", limit)) {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        }
        return list;
    }

    private static ContentValues toValues(RecordLoveData data) {
        ContentValues values = new ContentValues();
        values.put("date", data.date);
        values.put("update_time", data.updateTime);
        // Booleans are stored as 1 or 0, and fromCursor reads them back as != 0.
        values.put("is_upload", data.isUpload ? 1 : 0);
        values.put("is_prediction", data.isPrediction ? 1 : 0);
        values.put("emotional_state", data.emotionalState);
        // Array order links each field to its column: index i is written to column "action" + i.
        int[] actions = {data.action0, data.action1, data.action2, data.action3, data.action4,
                data.action5, data.action6, data.action7, data.action8, data.action9, data.action10,
                data.action11, data.action12};
        for (int i = 0; i < ACTION_COUNT; i++) {
            values.put("action" + i, actions[i]);
        }
        return values;
    }

    private static RecordLoveData fromCursor(Cursor cursor) {
        RecordLoveData data = new RecordLoveData();
        // Columns are found by name, so their order in the table does not matter here, unlike in
        // LogDao.query.
        data.date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        data.updateTime = cursor.getString(cursor.getColumnIndexOrThrow("update_time"));
        data.isUpload = cursor.getInt(cursor.getColumnIndexOrThrow("is_upload")) != 0;
        data.isPrediction = cursor.getInt(cursor.getColumnIndexOrThrow("is_prediction")) != 0;
        data.emotionalState = cursor.getInt(cursor.getColumnIndexOrThrow("emotional_state"));
        int[] a = new int[ACTION_COUNT];
        for (int i = 0; i < ACTION_COUNT; i++) {
            a[i] = cursor.getInt(cursor.getColumnIndexOrThrow("action" + i));
        }
        data.action0 = a[0];
        data.action1 = a[1];
        data.action2 = a[2];
        data.action3 = a[3];
        data.action4 = a[4];
        data.action5 = a[5];
        data.action6 = a[6];
        data.action7 = a[7];
        data.action8 = a[8];
        data.action9 = a[9];
        data.action10 = a[10];
        data.action11 = a[11];
        data.action12 = a[12];
        return data;
    }

    private static String actionColumns(String type) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ACTION_COUNT; i++) {
            sb.append(", action").append(i).append(type);
        }
        return sb.toString();
    }
}
