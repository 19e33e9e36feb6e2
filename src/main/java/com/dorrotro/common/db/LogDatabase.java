/*
 * Lazily builds one SQLiteOpenHelper per process for "log.db" on the context Utils.getApp()
 * returns, and exposes the single LogDao bound to it. onCreate and onUpgrade both run the dao's
 * CREATE TABLE IF NOT EXISTS, so an upgrade keeps the rows already stored.
 */
package com.dorrotro.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrotro.common.db.dao.LogDao;
import com.dorrotro.lib.utils.Utils;

/**
 * The app's log database ("log.db"), filled by the logger's database writer.
 */
public final class LogDatabase extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built helper to other
     * threads.
     */
    private static volatile LogDatabase instance;

    private final LogDao logDao;

    private LogDatabase(Context context) {
        super(context, "log.db", null, VERSION);
        this.logDao = new LogDao(this);
    }

    public static LogDatabase getInstance() {
        if (instance == null) {
            synchronized (LogDatabase.class) {
                if (instance == null) {
                    instance = new LogDatabase(Utils.getApp());
                }
            }
        }
        return instance;
    }

    public LogDao logDao() {
        return logDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LogDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(LogDao.CREATE_TABLE);
    }
}
