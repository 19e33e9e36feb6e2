/*
 * Keeps one SQLiteOpenHelper for the logged-in account, named after its uid, and hands out its
 * RecordLoveDao. getInstance closes the old helper and opens a new one whenever the uid differs.
 * clear deletes the rows and drops the instance, so the next getInstance opens afresh. Both
 * methods synchronize on the class, guarding the shared static instance.
 */
package com.dorrotro.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.db.dao.RecordLoveDao;
import com.dorrotro.lib.utils.Utils;

/**
 * The logged-in account's own database ("&lt;uid&gt;-user.db").
 */
public final class UserDatabase extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static UserDatabase instance;

    private final int uid;
    private final RecordLoveDao recordLoveDao;

    private UserDatabase(Context context, int uid) {
        super(context, uid + "-user.db", null, VERSION);
        this.uid = uid;
        this.recordLoveDao = new RecordLoveDao(this);
    }

    /**
     * The database of the account logged in now.
     */
    public static synchronized UserDatabase getInstance() {
        int uid = AccountManager.getAccount().getUid();
        // Example: the instance is open for uid 7 and the account is now 9, so the uid-7 helper is
        // closed and a "9-user.db" helper is created.
        if (instance == null || instance.uid != uid) {
            if (instance != null) {
                instance.close();
            }
            instance = new UserDatabase(Utils.getApp(), uid);
        }
        return instance;
    }

    /**
     * Empties the account's data (logout, partner released) and closes the database.
     */
    public static synchronized void clear() {
        if (instance != null) {
            instance.recordLoveDao.deleteAll();
            instance.close();
            instance = null;
        }
    }

    public RecordLoveDao recordLoveDao() {
        return recordLoveDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(RecordLoveDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only makes sure the table exists, leaving existing rows and columns as they
        // are.
        db.execSQL(RecordLoveDao.CREATE_TABLE);
    }
}
