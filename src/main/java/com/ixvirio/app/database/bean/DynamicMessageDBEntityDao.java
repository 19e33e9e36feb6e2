/*
 * Maps DynamicMessageDBEntity to the DYNAMIC_MESSAGE_DBENTITY SQLite table on top of greenDAO's
 * AbstractDao, keyed by the Long reply_id. createTable and dropTable manage the schema. The base
 * class calls bindValues to fill insert and update statements, readKey and readEntity to turn
 * cursor rows back into objects, and updateKeyAfterInsert to store the row id of a new row. The
 * same thirteen-column order is kept in four places: the Properties ordinals, the CREATE TABLE
 * statement, the 1-based bind indexes and the offset-based cursor reads. Any change to one must be
 * made in all four.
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
 * DAO for table "DYNAMIC_MESSAGE_DBENTITY" (entity DynamicMessageDBEntity), in the shape greenDAO generates.
 */
public class DynamicMessageDBEntityDao extends AbstractDao<DynamicMessageDBEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell the name out
     * instead of using this constant.
     */
    public static final String TABLENAME = "DYNAMIC_MESSAGE_DBENTITY";

    /**
     * Properties of entity DynamicMessageDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property gives an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Ordinal n is cursor column offset+n and bind index n+1; for example,
         * Content is ordinal 2, read at offset+2 and bound at index 3.
         */
        public final static Property Reply_id = new Property(0, Long.class, "reply_id", true, "REPLY_ID");
        public final static Property Track_id = new Property(1, Long.class, "track_id", false, "TRACK_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Created_ts = new Property(3, long.class, "created_ts", false, "CREATED_TS");
        public final static Property Data_type = new Property(4, int.class, "data_type", false, "DATA_TYPE");
        public final static Property Delete_status = new Property(5, int.class, "delete_status", false, "DELETE_STATUS");
        public final static Property Is_mine = new Property(6, boolean.class, "is_mine", false, "IS_MINE");
        public final static Property Source = new Property(7, String.class, "source", false, "SOURCE");
        public final static Property Reply_to_lover = new Property(8, boolean.class, "reply_to_lover", false, "REPLY_TO_LOVER");
        public final static Property Reply_to_uid = new Property(9, int.class, "reply_to_uid", false, "REPLY_TO_UID");
        public final static Property Sender_name = new Property(10, String.class, "sender_name", false, "SENDER_NAME");
        public final static Property Sender_icon_url = new Property(11, String.class, "sender_icon_url", false, "SENDER_ICON_URL");
        public final static Property Receiver_name = new Property(12, String.class, "receiver_name", false, "RECEIVER_NAME");
    }


    public DynamicMessageDBEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Both constructors hand the configuration, and the session when one is given, straight to the
     * base class; this class keeps no state of its own.
     */
    public DynamicMessageDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table, so it never adds
        // a newly declared column to a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DYNAMIC_MESSAGE_DBENTITY\" (" + //
                "\"REPLY_ID\" INTEGER PRIMARY KEY ," + // 0: reply_id
                "\"TRACK_ID\" INTEGER ," + // 1: track_id
                "\"CONTENT\" TEXT ," + // 2: content
                "\"CREATED_TS\" INTEGER NOT NULL ," + // 3: created_ts
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 4: data_type
                "\"DELETE_STATUS\" INTEGER NOT NULL ," + // 5: delete_status
                "\"IS_MINE\" INTEGER NOT NULL ," + // 6: is_mine
                "\"SOURCE\" TEXT ," + // 7: source
                "\"REPLY_TO_LOVER\" INTEGER NOT NULL ," + // 8: reply_to_lover
                "\"REPLY_TO_UID\" INTEGER NOT NULL ," + // 9: reply_to_uid
                "\"SENDER_NAME\" TEXT ," + // 10: sender_name
                "\"SENDER_ICON_URL\" TEXT ," + // 11: sender_icon_url
                "\"RECEIVER_NAME\" TEXT);"); // 12: receiver_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC_MESSAGE_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicMessageDBEntity entity) {
        // Statements are reused across entities, and the null fields below skip their bind.
        // Clearing first makes each skipped parameter NULL instead of keeping the value left by
        // the previous entity.
        stmt.clearBindings();

        // A null key leaves parameter 1 unbound, so on insert the INTEGER PRIMARY KEY column gets
        // a row id chosen by SQLite.
        Long reply_id = entity.getReply_id();
        if (reply_id != null) {
            stmt.bindLong(1, reply_id);
        }

        Long track_id = entity.getTrack_id();
        if (track_id != null) {
            stmt.bindLong(2, track_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getCreated_ts());
        stmt.bindLong(5, entity.getData_type());
        stmt.bindLong(6, entity.getDelete_status());
        // Booleans are stored as 1 or 0 because SQLite has no boolean column type.
        stmt.bindLong(7, entity.getIs_mine() ? 1L : 0L);

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
        stmt.bindLong(9, entity.getReply_to_lover() ? 1L : 0L);
        // Primitive values are always bound, which matches their NOT NULL columns.
        stmt.bindLong(10, entity.getReply_to_uid());

        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(11, sender_name);
        }

        String sender_icon_url = entity.getSender_icon_url();
        if (sender_icon_url != null) {
            stmt.bindString(12, sender_icon_url);
        }

        String receiver_name = entity.getReceiver_name();
        if (receiver_name != null) {
            stmt.bindString(13, receiver_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicMessageDBEntity entity) {
        // Same mapping as the DatabaseStatement overload above, written against Android's
        // SQLiteStatement. The two bodies must stay identical, or stored rows would differ
        // depending on which statement type the base class uses.
        stmt.clearBindings();

        Long reply_id = entity.getReply_id();
        if (reply_id != null) {
            stmt.bindLong(1, reply_id);
        }

        Long track_id = entity.getTrack_id();
        if (track_id != null) {
            stmt.bindLong(2, track_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getCreated_ts());
        stmt.bindLong(5, entity.getData_type());
        stmt.bindLong(6, entity.getDelete_status());
        stmt.bindLong(7, entity.getIs_mine() ? 1L : 0L);

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
        stmt.bindLong(9, entity.getReply_to_lover() ? 1L : 0L);
        stmt.bindLong(10, entity.getReply_to_uid());

        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(11, sender_name);
        }

        String sender_icon_url = entity.getSender_icon_url();
        if (sender_icon_url != null) {
            stmt.bindString(12, sender_icon_url);
        }

        String receiver_name = entity.getReceiver_name();
        if (receiver_name != null) {
            stmt.bindString(13, receiver_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // plus ordinal 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DynamicMessageDBEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first because getLong, getInt and getString
        // cannot report a null; that check is what keeps an absent value null. NOT NULL columns
        // are read directly. Boolean columns are read with getShort and compared with 0, so a
        // stored 2 still loads as true.
        DynamicMessageDBEntity entity = new DynamicMessageDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // reply_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // track_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getLong(offset + 3), // created_ts
            cursor.getInt(offset + 4), // data_type
            cursor.getInt(offset + 5), // delete_status
            cursor.getShort(offset + 6) != 0, // is_mine
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // source
            cursor.getShort(offset + 8) != 0, // reply_to_lover
            cursor.getInt(offset + 9), // reply_to_uid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sender_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sender_icon_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // receiver_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DynamicMessageDBEntity entity, int offset) {
        // Refills an existing object in place rather than allocating a new one. Every field,
        // including the key, is set from the same column offsets as the constructor path.
        entity.setReply_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrack_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated_ts(cursor.getLong(offset + 3));
        entity.setData_type(cursor.getInt(offset + 4));
        entity.setDelete_status(cursor.getInt(offset + 5));
        entity.setIs_mine(cursor.getShort(offset + 6) != 0);
        entity.setSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReply_to_lover(cursor.getShort(offset + 8) != 0);
        entity.setReply_to_uid(cursor.getInt(offset + 9));
        entity.setSender_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSender_icon_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReceiver_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(DynamicMessageDBEntity entity, long rowId) {
        // Called after an insert with the new row id. Storing it in reply_id makes hasKey true for
        // this object, so later updates and deletes find the same row.
        entity.setReply_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DynamicMessageDBEntity entity) {
        // A null entity yields a null key here, whereas hasKey below dereferences the entity and
        // so needs a non-null argument.
        if (entity != null) {
            return entity.getReply_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DynamicMessageDBEntity entity) {
        return entity.getReply_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, declaring to AbstractDao that this entity type is updatable; the
        // setter-based readEntity and updateKeyAfterInsert above rely on that.
        return true;
    }

}
