/*
 * Maps LoveTrackDBEntity onto a seven-column SQLite table for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. bindValues copies an entity into statement parameters 1 to 7,
 * and readKey and readEntity rebuild entities from a cursor row starting at an offset.
 * updateKeyAfterInsert copies the generated row id into the entity. Property ordinals, DDL column
 * order, bind indices (ordinal + 1) and cursor indices (offset + ordinal) must stay in step, so a
 * new column has to be added in all four.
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
 * DAO for table "LOVE_TRACK_DBENTITY" (entity LoveTrackDBEntity), in the shape greenDAO generates.
 */
public class LoveTrackDBEntityDao extends AbstractDao<LoveTrackDBEntity, Long> {

    /**
     * The table name is repeated as a literal in createTable and dropTable, so it must be kept in
     * sync there.
     */
    public static final String TABLENAME = "LOVE_TRACK_DBENTITY";

    /**
     * Properties of entity LoveTrackDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column relative to offset; true marks the key, and the last
         * argument is the column name used when building queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Uid = new Property(2, int.class, "uid", false, "UID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property CreatedTs = new Property(4, long.class, "createdTs", false, "CREATED_TS");
        public final static Property IsRead = new Property(5, boolean.class, "isRead", false, "IS_READ");
        public final static Property DeleteStatus = new Property(6, int.class, "deleteStatus", false, "DELETE_STATUS");
    }


    public LoveTrackDBEntityDao(DaoConfig config) {
        super(config);
    }

    public LoveTrackDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, creating an already existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The "_id" INTEGER PRIMARY KEY aliases the rowid, so a NULL key is auto-assigned. Every
        // column except CONTENT is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOVE_TRACK_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"CONTENT\" TEXT ," + // 3: content
                "\"CREATED_TS\" INTEGER NOT NULL ," + // 4: createdTs
                "\"IS_READ\" INTEGER NOT NULL ," + // 5: isRead
                "\"DELETE_STATUS\" INTEGER NOT NULL);"); // 6: deleteStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOVE_TRACK_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoveTrackDBEntity entity) {
        // Clears the previous entity's parameters first, since a null id or content is skipped
        // rather than bound and would otherwise keep the old value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite chooses the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getUid());

        String content = entity.getContent();
        // A null content leaves parameter 4 unbound, storing NULL.
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getCreatedTs());
        // isRead is written as 1 or 0; deleteStatus follows unchanged as the seventh parameter.
        stmt.bindLong(6, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(7, entity.getDeleteStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoveTrackDBEntity entity) {
        // The raw Android SQLiteStatement overload; its indices must match the DatabaseStatement
        // overload exactly.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getUid());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getCreatedTs());
        stmt.bindLong(6, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(7, entity.getDeleteStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key gives null instead of the 0 getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LoveTrackDBEntity readEntity(Cursor cursor, int offset) {
        // Reads this entity's seven columns starting at offset. With offset 0, column 5 becomes
        // isRead (true when nonzero) and column 6 becomes deleteStatus.
        LoveTrackDBEntity entity = new LoveTrackDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getLong(offset + 4), // createdTs
            cursor.getShort(offset + 5) != 0, // isRead
            cursor.getInt(offset + 6) // deleteStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoveTrackDBEntity entity, int offset) {
        // Overwrites all fields of the given instance, including setting content to null when the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setUid(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedTs(cursor.getLong(offset + 4));
        entity.setIsRead(cursor.getShort(offset + 5) != 0);
        entity.setDeleteStatus(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(LoveTrackDBEntity entity, long rowId) {
        // Stores the inserted row id as the key, e.g. an insert landing as row 15 sets id to 15
        // and returns it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoveTrackDBEntity entity) {
        // A null entity yields null rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoveTrackDBEntity entity) {
        // The entity must be non-null; getId is called directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to set fields on existing instances, as the key write-back and
        // in-place readEntity need.
        return true;
    }

}
