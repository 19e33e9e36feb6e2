/*
 * Maps StatDBEntity objects to and from the STAT_DBENTITY SQLite table through the AbstractDao
 * hooks that greenDAO calls on insert, update, load and refresh. Properties, the CREATE TABLE
 * text, the bind calls and the cursor reads share one five-column order: ordinal n is cursor
 * column offset+n and statement parameter n+1. The two string fields are nullable TEXT columns,
 * while count and createdTs go to NOT NULL INTEGER columns. The row id from an insert is stored
 * back in the entity.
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
 * DAO for table "STAT_DBENTITY" (entity StatDBEntity), in the shape greenDAO generates.
 */
public class StatDBEntityDao extends AbstractDao<StatDBEntity, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "STAT_DBENTITY";

    /**
     * Properties of entity StatDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position; only Id is the primary key, and it maps to
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, String.class, "eventId", false, "EVENT_ID");
        public final static Property EventValue = new Property(2, String.class, "eventValue", false, "EVENT_VALUE");
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
        public final static Property CreatedTs = new Property(4, long.class, "createdTs", false, "CREATED_TS");
    }


    public StatDBEntityDao(DaoConfig config) {
        super(config);
    }

    public StatDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table makes this a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STAT_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" TEXT ," + // 1: eventId
                "\"EVENT_VALUE\" TEXT ," + // 2: eventValue
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"CREATED_TS\" INTEGER NOT NULL);"); // 4: createdTs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, execSQL fails on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STAT_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatDBEntity entity) {
        // Clearing makes an unbound eventId or eventValue become NULL, instead of keeping the
        // previous entity's value on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id bound, SQLite fills the INTEGER PRIMARY KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(2, eventId);
        }

        String eventValue = entity.getEventValue();
        if (eventValue != null) {
            stmt.bindString(3, eventValue);
        }
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getCreatedTs());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatDBEntity entity) {
        // Has to bind the same values at the same indexes as the DatabaseStatement overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(2, eventId);
        }

        String eventValue = entity.getEventValue();
        if (eventValue != null) {
            stmt.bindString(3, eventValue);
        }
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getCreatedTs());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the start offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StatDBEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; with offset 2, for example, eventId is column 3
        // and createdTs is column 6.
        StatDBEntity entity = new StatDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eventValue
            cursor.getInt(offset + 3), // count
            cursor.getLong(offset + 4) // createdTs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StatDBEntity entity, int offset) {
        // Refills an existing object from the same five columns as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEventValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getInt(offset + 3));
        entity.setCreatedTs(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(StatDBEntity entity, long rowId) {
        // Puts the SQLite row id into the entity, so hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatDBEntity entity) {
        // Both a null entity and an entity that has not been inserted yield null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatDBEntity entity) {
        // True once the id is set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
