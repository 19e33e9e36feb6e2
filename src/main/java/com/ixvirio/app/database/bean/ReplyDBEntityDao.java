/*
 * Maps ReplyDBEntity objects to and from the REPLY_DBENTITY SQLite table through the AbstractDao
 * hooks that greenDAO calls on insert, update, load and refresh. The column order in Properties
 * matches the CREATE TABLE text, the statement parameters (ordinal plus one) and the cursor
 * columns (offset plus ordinal). content is the only nullable non-key column; every other field is
 * bound unconditionally into a NOT NULL INTEGER column. After an insert, the row id is copied into
 * the entity so later updates address the same row.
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
 * DAO for table "REPLY_DBENTITY" (entity ReplyDBEntity), in the shape greenDAO generates.
 */
public class ReplyDBEntityDao extends AbstractDao<ReplyDBEntity, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "REPLY_DBENTITY";

    /**
     * Properties of entity ReplyDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position; only Id is flagged as the primary key, mapped
         * to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TrackId = new Property(1, long.class, "trackId", false, "TRACK_ID");
        public final static Property Uid = new Property(2, int.class, "uid", false, "UID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ReplyToUid = new Property(4, int.class, "replyToUid", false, "REPLY_TO_UID");
        public final static Property CreatedTs = new Property(5, long.class, "createdTs", false, "CREATED_TS");
        public final static Property DeleteStatus = new Property(6, int.class, "deleteStatus", false, "DELETE_STATUS");
    }


    public ReplyDBEntityDao(DaoConfig config) {
        super(config);
    }

    public ReplyDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left alone instead of causing an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TRACK_ID is a plain INTEGER with no foreign-key clause, so the database itself does not
        // tie it to any other table.
        db.execSQL("CREATE TABLE " + constraint + "\"REPLY_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TRACK_ID\" INTEGER NOT NULL ," + // 1: trackId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"CONTENT\" TEXT ," + // 3: content
                "\"REPLY_TO_UID\" INTEGER NOT NULL ," + // 4: replyToUid
                "\"CREATED_TS\" INTEGER NOT NULL ," + // 5: createdTs
                "\"DELETE_STATUS\" INTEGER NOT NULL);"); // 6: deleteStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, execSQL fails if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPLY_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReplyDBEntity entity) {
        // Without clearing, a null content would keep the binding left by the previous entity run
        // through this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id lets SQLite choose the INTEGER PRIMARY KEY value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTrackId());
        stmt.bindLong(3, entity.getUid());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getReplyToUid());
        stmt.bindLong(6, entity.getCreatedTs());
        // deleteStatus is widened to long for binding and read back with getInt, so every int
        // value round-trips exactly.
        stmt.bindLong(7, entity.getDeleteStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReplyDBEntity entity) {
        // Must stay identical to the DatabaseStatement overload in both bind indexes and order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTrackId());
        stmt.bindLong(3, entity.getUid());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getReplyToUid());
        stmt.bindLong(6, entity.getCreatedTs());
        stmt.bindLong(7, entity.getDeleteStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at the start offset; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReplyDBEntity readEntity(Cursor cursor, int offset) {
        // Each value comes from column offset plus its ordinal; with offset 0, for example,
        // content is column 3 and deleteStatus is column 6.
        ReplyDBEntity entity = new ReplyDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // trackId
            cursor.getInt(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // replyToUid
            cursor.getLong(offset + 5), // createdTs
            cursor.getInt(offset + 6) // deleteStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReplyDBEntity entity, int offset) {
        // Updates an existing object in place from the same columns that the constructor form
        // reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrackId(cursor.getLong(offset + 1));
        entity.setUid(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReplyToUid(cursor.getInt(offset + 4));
        entity.setCreatedTs(cursor.getLong(offset + 5));
        entity.setDeleteStatus(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReplyDBEntity entity, long rowId) {
        // Saves the SQLite row id in the entity, which makes hasKey true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReplyDBEntity entity) {
        // Gives null for a null entity as well as for one that has not been inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReplyDBEntity entity) {
        // True once the id is set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
