/*
 * Maps MarkDBEntity onto a four-column SQLite table for greenDAO's AbstractDao. It creates and
 * drops the table, binds an entity's fields to statement parameters 1 to 4, rebuilds entities from
 * a cursor row at a given offset, and writes the generated row id back after insert. Property
 * ordinals, DDL column order, bind indices (ordinal + 1) and cursor indices (offset + ordinal)
 * must be kept aligned.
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
 * DAO for table "MARK_DBENTITY" (entity MarkDBEntity), in the shape greenDAO generates.
 */
public class MarkDBEntityDao extends AbstractDao<MarkDBEntity, Long> {

    public static final String TABLENAME = "MARK_DBENTITY";

    /**
     * Properties of entity MarkDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column relative to offset; true marks the key column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property TargetId = new Property(2, long.class, "targetId", false, "TARGET_ID");
        public final static Property MarkTs = new Property(3, long.class, "markTs", false, "MARK_TS");
    }


    public MarkDBEntityDao(DaoConfig config) {
        super(config);
    }

    public MarkDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY aliases the rowid, so a NULL key is auto-assigned. The other
        // three columns are NOT NULL, matching the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"MARK_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TARGET_ID\" INTEGER NOT NULL ," + // 2: targetId
                "\"MARK_TS\" INTEGER NOT NULL);"); // 3: markTs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARK_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarkDBEntity entity) {
        // Clears parameters left from the previous entity, which matters for the id: when it is
        // null it is not bound and must read as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the row id; targetId and markTs
        // are always bound.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTargetId());
        stmt.bindLong(4, entity.getMarkTs());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarkDBEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTargetId());
        stmt.bindLong(4, entity.getMarkTs());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarkDBEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 3 give id (null if NULL), type, targetId and markTs.
        MarkDBEntity entity = new MarkDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // targetId
            cursor.getLong(offset + 3) // markTs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarkDBEntity entity, int offset) {
        // Overwrites all four fields of an existing instance from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTargetId(cursor.getLong(offset + 2));
        entity.setMarkTs(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MarkDBEntity entity, long rowId) {
        // The insert's row id becomes the key, e.g. row 3 sets id to 3 and returns 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarkDBEntity entity) {
        // A null entity gives null instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarkDBEntity entity) {
        // Callers must pass a non-null entity, since getId is called directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao set fields on existing instances, as updateKeyAfterInsert and in-place
        // readEntity require.
        return true;
    }

}
