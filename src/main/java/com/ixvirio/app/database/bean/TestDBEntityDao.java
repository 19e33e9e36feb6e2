/*
 * Maps TestDBEntity objects to the three-column TEST_DBENTITY table for greenDAO's AbstractDao.
 * bindValues writes id, title and mes to statement parameters 1 to 3. readEntity reads them back
 * from cursor columns offset+0 to offset+2, and updateKeyAfterInsert stores the new row id on the
 * entity. Property ordinals, column order, bind indexes and constructor argument order must stay
 * aligned.
 */
package com.ixvirio.app.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEST_DBENTITY" (entity TestDBEntity), in the shape greenDAO generates.
 */
public class TestDBEntityDao extends AbstractDao<TestDBEntity, Long> {

    public static final String TABLENAME = "TEST_DBENTITY";

    /**
     * Properties of entity TestDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, held in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Mes = new Property(2, String.class, "mes", false, "MES");
    }


    public TestDBEntityDao(DaoConfig config) {
        super(config);
    }

    public TestDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All three columns accept NULL, because each field is a reference type.
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"MES\" TEXT);"); // 2: mes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TestDBEntity entity) {
        // Clears values left from a previous row, so a null title or mes is stored as NULL instead
        // of the last bound string.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String mes = entity.getMes();
        if (mes != null) {
            stmt.bindString(3, mes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TestDBEntity entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both need the same
        // change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String mes = entity.getMes();
        if (mes != null) {
            stmt.bindString(3, mes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TestDBEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row. With offset 0, id, title and mes
        // come from columns 0, 1 and 2.
        TestDBEntity entity = new TestDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // mes
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TestDBEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TestDBEntity entity, long rowId) {
        // Keeps the entity in step with its row after an insert, so a later update or delete uses
        // the new id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TestDBEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TestDBEntity entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing rows to be updated through this DAO.
        return true;
    }

}
