/*
 * Defines the greenDAO schema at version 8: it creates or drops fourteen entity tables, registers
 * one DaoConfig per DAO class, and hands that shared config map to each new DaoSession. Nested
 * subclasses of DatabaseOpenHelper open the SQLite file at this version. OpenHelper builds all
 * tables when the database is first created, and DevOpenHelper answers a version upgrade by
 * dropping and recreating every table, which discards stored rows. The create, drop and register
 * lists here, and the DAO set in DaoSession, must name the same classes, or building a session
 * fails on a missing config.
 */
package com.ixvirio.app.database.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. Raising it sends an existing database with a
     * lower stored version through onUpgrade; for example, going from 7 to 8 with DevOpenHelper
     * drops and rebuilds all tables.
     */
    public static final int SCHEMA_VERSION = 8;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE fails if the table already exists, which is
        // why onCreate passes false: it runs only on a new database file.
        ForumDBNotificationEntityDao.createTable(db, ifNotExists);
        DynamicMessageDBEntityDao.createTable(db, ifNotExists);
        ModuleEntityDao.createTable(db, ifNotExists);
        StickerDBEntityDao.createTable(db, ifNotExists);
        StatDBEntityDao.createTable(db, ifNotExists);
        FaceCollectionDBEntityDao.createTable(db, ifNotExists);
        LoveTrackDBEntityDao.createTable(db, ifNotExists);
        AlbumDataDao.createTable(db, ifNotExists);
        ForumDBAuthorEntityDao.createTable(db, ifNotExists);
        InnerDBNotificationEntityDao.createTable(db, ifNotExists);
        ReplyDBEntityDao.createTable(db, ifNotExists);
        TestDBEntityDao.createTable(db, ifNotExists);

        MarkDBEntityDao.createTable(db, ifNotExists);
        OperationDBEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a drop does not fail when a table is absent, so DevOpenHelper can
        // drop everything whichever tables the stored schema had.
        ForumDBNotificationEntityDao.dropTable(db, ifExists);
        DynamicMessageDBEntityDao.dropTable(db, ifExists);
        ModuleEntityDao.dropTable(db, ifExists);
        StickerDBEntityDao.dropTable(db, ifExists);
        StatDBEntityDao.dropTable(db, ifExists);
        FaceCollectionDBEntityDao.dropTable(db, ifExists);
        LoveTrackDBEntityDao.dropTable(db, ifExists);
        AlbumDataDao.dropTable(db, ifExists);
        ForumDBAuthorEntityDao.dropTable(db, ifExists);
        InnerDBNotificationEntityDao.dropTable(db, ifExists);
        ReplyDBEntityDao.dropTable(db, ifExists);
        TestDBEntityDao.dropTable(db, ifExists);

        MarkDBEntityDao.dropTable(db, ifExists);
        OperationDBEntityDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Builds a new helper and opens a writable database on every call, so repeated calls
        // create separate masters and sessions over the same file.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass builds each DAO's DaoConfig into daoConfigMap. DaoSession's constructor
     * looks up each config and would throw NullPointerException for a class left unregistered
     * here.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ForumDBNotificationEntityDao.class);
        registerDaoClass(DynamicMessageDBEntityDao.class);
        registerDaoClass(ModuleEntityDao.class);
        registerDaoClass(StickerDBEntityDao.class);
        registerDaoClass(StatDBEntityDao.class);
        registerDaoClass(FaceCollectionDBEntityDao.class);
        registerDaoClass(LoveTrackDBEntityDao.class);
        registerDaoClass(AlbumDataDao.class);
        registerDaoClass(ForumDBAuthorEntityDao.class);
        registerDaoClass(InnerDBNotificationEntityDao.class);
        registerDaoClass(ReplyDBEntityDao.class);
        registerDaoClass(TestDBEntityDao.class);
        registerDaoClass(MarkDBEntityDao.class);
        registerDaoClass(OperationDBEntityDao.class);
    }

    /**
     * Session scope keeps one cached object per primary key per session, so loading the same row
     * twice in one session yields the same instance.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
