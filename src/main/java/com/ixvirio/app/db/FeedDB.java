/*
 * Stores feedback messages of the current account in a per-user SQLite file, one row per message
 * with its order id, type, timestamp and JSON form. Each call opens the database, which also
 * creates the table if needed, does its work under the FeedDB instance's lock and closes the
 * database again. Rows with order_id 0 belong to the app's feedback, and rows with any other id
 * belong to street orders.
 */
package com.ixvirio.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.data.database.DatabaseFactory;

import java.io.File;
import java.util.Vector;

/**
 * The user's feedback conversation kept on this device (table "feedback" of the user's feedback
 * database): the app's feedback (order 0) and the feedback of a street order. A message gets the
 * row's id when first stored, so it is updated or deleted by that id afterwards.
 */
public class FeedDB {
    private static final String DATABASE_NAME = "feedback.db";
    private static final String TABLE = "feedback";
    private static final long NO_ORDER = 0;

    private SQLiteDatabase db() {
        // The file lives in the directory of the account signed in at call time, so a different
        // account opens a different database.
        File file = new File(DatabaseFactory.getUserDir(Utils.getApp(), AccountManager.getAccount().getUid()), DATABASE_NAME);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " order_id INTEGER NOT NULL, type TEXT, ts INTEGER NOT NULL, json TEXT)");
        return db;
    }

    /**
     * The app's feedback conversation, oldest first.
     */
    public Vector<Message> queryAll() {
        return query(NO_ORDER);
    }

    /**
     * The feedback conversation of a street order, oldest first.
     */
    public Vector<Message> queryAllofStreet(long orderId) {
        return query(orderId);
    }

    public void insertOrUpdate(Message message) {
        insertOrUpdate(message, NO_ORDER);
    }

    public synchronized void insertOrUpdate(Message message, long orderId) {
        SQLiteDatabase db = db();
        try {
            ContentValues values = new ContentValues();
            values.put("order_id", orderId);
            values.put("type", message.getType());
            values.put("ts", message.getTs());
            // A message with a positive id whose row still exists is rewritten in place, including
            // its order id.
            if (message.getId() > 0 && db.update(TABLE, values(values, message), "_id = ?",
                    new String[]{String.valueOf(message.getId())}) > 0) {
                return;
            }
            // Otherwise a new row is inserted, for example when the id is 0 or the row is gone. If
            // the insert fails, db.insert returns -1 and the update below matches no row.
            long rowId = db.insert(TABLE, null, values);
            message.setId(rowId);
            // The JSON is written in a second step, after setId, so it is produced from a message
            // that already holds its new row id.
            db.update(TABLE, values(new ContentValues(), message), "_id = ?", new String[]{String.valueOf(rowId)});
        } finally {
            db.close();
        }
    }

    public synchronized void delete(Message message) {
        SQLiteDatabase db = db();
        try {
            // Removes the row only if it belongs to the app's feedback (order 0); a message of a
            // street order is left alone.
            db.delete(TABLE, "_id = ? AND order_id = ?", new String[]{String.valueOf(message.getId()), String.valueOf(NO_ORDER)});
        } finally {
            db.close();
        }
    }

    /**
     * Deletes a message of a street order's feedback.
     */
    public synchronized void deleteStreetFeedback(Message message) {
        SQLiteDatabase db = db();
        try {
            // The reverse of delete: only rows with a nonzero order id are removed.
            db.delete(TABLE, "_id = ? AND order_id != ?", new String[]{String.valueOf(message.getId()), String.valueOf(NO_ORDER)});
        } finally {
            db.close();
        }
    }

    private static ContentValues values(ContentValues values, Message message) {
        values.put("json", message.toJson().toString());
        return values;
    }

    private synchronized Vector<Message> query(long orderId) {
        Vector<Message> messages = new Vector<>();
        SQLiteDatabase db = db();
        try (Cursor cursor = db.query(TABLE, new String[]{"_id", "type", "json"}, "order_id = ?",
                new String[]{String.valueOf(orderId)}, null, null, "ts ASC, _id ASC")) {
            while (cursor.moveToNext()) {
                // A type of "image" makes a PhotoMessage; any other type, including NULL, makes a
                // TextMessage.
                Message message = "image".equals(cursor.getString(1)) ? new PhotoMessage() : new TextMessage();
                message.loadFromJson(cursor.getString(2));
                // Set after loadFromJson, so the row id replaces any id the JSON carried.
                message.setId(cursor.getLong(0));
                messages.add(message);
            }
        } finally {
            db.close();
        }
        return messages;
    }
}
