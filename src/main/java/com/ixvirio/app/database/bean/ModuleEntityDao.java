/*
 * Maps ModuleEntity objects to and from the MODULE_ENTITY SQLite table through the hooks that
 * greenDAO's AbstractDao calls on insert, update, load and refresh. One column order is shared by
 * Properties, the CREATE TABLE text, the bind calls and the cursor reads: a field with ordinal n
 * is read from cursor column offset+n and bound to statement parameter n+1. Primitive fields go to
 * NOT NULL columns, strings go to nullable TEXT columns, and the boolean is stored as 1 or 0.
 * After an insert, the new row id is written back into the entity, so later updates and deletes
 * can find the row.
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
 * DAO for table "MODULE_ENTITY" (entity ModuleEntity), in the shape greenDAO generates.
 */
public class ModuleEntityDao extends AbstractDao<ModuleEntity, Long> {

    /**
     * Must stay equal to the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "MODULE_ENTITY";

    /**
     * Properties of entity ModuleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table; only Id is flagged as the
         * primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ModuleId = new Property(1, int.class, "moduleId", false, "MODULE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Sort = new Property(5, int.class, "sort", false, "SORT");
        public final static Property IsShow = new Property(6, boolean.class, "isShow", false, "IS_SHOW");
    }


    public ModuleEntityDao(DaoConfig config) {
        super(config);
    }

    public ModuleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this on a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MODULE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MODULE_ID\" INTEGER NOT NULL ," + // 1: moduleId
                "\"NAME\" TEXT ," + // 2: name
                "\"ICON\" TEXT ," + // 3: icon
                "\"URL\" TEXT ," + // 4: url
                "\"SORT\" INTEGER NOT NULL ," + // 5: sort
                "\"IS_SHOW\" INTEGER NOT NULL);"); // 6: isShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, execSQL fails if the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODULE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ModuleEntity entity) {
        // A compiled statement keeps its bindings between runs, so without this a null string
        // field would silently reuse the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the INTEGER PRIMARY KEY column receives a new row id from
        // SQLite on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getModuleId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getSort());
        // IS_SHOW is an INTEGER column, so true is written as 1 and false as 0.
        stmt.bindLong(7, entity.getIsShow() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ModuleEntity entity) {
        // Binds the same values in the same order as the DatabaseStatement overload; the two must
        // change together, or the two statement paths would write different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getModuleId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getSort());
        stmt.bindLong(7, entity.getIsShow() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start offset, and gives null when the id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ModuleEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; for example, with offset 3, id comes
        // from column 3 and isShow from column 9, and any nonzero IS_SHOW value reads as true.
        ModuleEntity entity = new ModuleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // moduleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.getInt(offset + 5), // sort
            cursor.getShort(offset + 6) != 0 // isShow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ModuleEntity entity, int offset) {
        // Refills an existing object in place instead of creating a new one, reading the same
        // columns as the form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModuleId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSort(cursor.getInt(offset + 5));
        entity.setIsShow(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ModuleEntity entity, long rowId) {
        // Stores the SQLite row id in the entity, so hasKey becomes true and later updates target
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ModuleEntity entity) {
        // Returns null both for a null entity and for an entity that has not been inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ModuleEntity entity) {
        // True once the id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
