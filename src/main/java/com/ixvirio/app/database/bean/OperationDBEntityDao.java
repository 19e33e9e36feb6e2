/*
 * Maps OperationDBEntity objects to and from the OPERATION_DBENTITY SQLite table through the
 * AbstractDao hooks that greenDAO calls on insert, update, load and refresh. Properties, the
 * CREATE TABLE text, the bind calls and the cursor reads share one column order: ordinal n is read
 * from cursor column offset+n and bound to statement parameter n+1. The int, long and boolean
 * fields go to NOT NULL INTEGER columns, with synced stored as 1 or 0; operation and data go to
 * nullable TEXT columns. The row id from an insert is written back into the entity, so later
 * updates find the row.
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
 * DAO for table "OPERATION_DBENTITY" (entity OperationDBEntity), in the shape greenDAO generates.
 */
public class OperationDBEntityDao extends AbstractDao<OperationDBEntity, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "OPERATION_DBENTITY";

    /**
     * Properties of entity OperationDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used for reads and binds; only Id is the
         * primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property TargetId = new Property(2, long.class, "targetId", false, "TARGET_ID");
        public final static Property Operation = new Property(3, String.class, "operation", false, "OPERATION");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
        public final static Property CreatedTs = new Property(5, long.class, "createdTs", false, "CREATED_TS");
        public final static Property Synced = new Property(6, boolean.class, "synced", false, "SYNCED");
    }


    public OperationDBEntityDao(DaoConfig config) {
        super(config);
    }

    public OperationDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, calling this on a database that already has the table is a
        // no-op rather than an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPERATION_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TARGET_ID\" INTEGER NOT NULL ," + // 2: targetId
                "\"OPERATION\" TEXT ," + // 3: operation
                "\"DATA\" TEXT ," + // 4: data
                "\"CREATED_TS\" INTEGER NOT NULL ," + // 5: createdTs
                "\"SYNCED\" INTEGER NOT NULL);"); // 6: synced
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, execSQL fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPERATION_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OperationDBEntity entity) {
        // Bindings persist on a reused statement, so clearing is what turns a null operation or
        // data field into NULL instead of the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns a fresh INTEGER PRIMARY KEY value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        // targetId and createdTs are bound as full 64-bit values and read back with getLong, so no
        // range is lost.
        stmt.bindLong(3, entity.getTargetId());

        String operation = entity.getOperation();
        if (operation != null) {
            stmt.bindString(4, operation);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
        stmt.bindLong(6, entity.getCreatedTs());
        // SYNCED is an INTEGER column, so true is written as 1 and false as 0.
        stmt.bindLong(7, entity.getSynced() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OperationDBEntity entity) {
        // Must bind exactly what the DatabaseStatement overload binds, in the same order, so that
        // both statement types store identical rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTargetId());

        String operation = entity.getOperation();
        if (operation != null) {
            stmt.bindString(4, operation);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
        stmt.bindLong(6, entity.getCreatedTs());
        stmt.bindLong(7, entity.getSynced() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the id column at the start offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OperationDBEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; with offset 2, for example, type comes from
        // column 3 and synced from column 8, and any nonzero SYNCED value reads as true.
        OperationDBEntity entity = new OperationDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // targetId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // operation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data
            cursor.getLong(offset + 5), // createdTs
            cursor.getShort(offset + 6) != 0 // synced
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OperationDBEntity entity, int offset) {
        // Overwrites every field of an existing object from the row, reading the same columns as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTargetId(cursor.getLong(offset + 2));
        entity.setOperation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedTs(cursor.getLong(offset + 5));
        entity.setSynced(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(OperationDBEntity entity, long rowId) {
        // Copies the SQLite row id into the entity, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OperationDBEntity entity) {
        // A null entity and an entity that has not been inserted both give null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OperationDBEntity entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
