/*
 * Maps InnerDBNotificationEntity onto a seven-column SQLite table through greenDAO's AbstractDao.
 * Schema setup and teardown go through createTable and dropTable. Saving flows entity → bindValues
 * → statement parameters 1 to 7. Loading flows cursor row → readKey or readEntity → entity, and
 * after an insert updateKeyAfterInsert copies the new row id into the entity. Property ordinals,
 * DDL column order, bind indices (ordinal + 1) and cursor indices (offset + ordinal) must change
 * together.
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
 * DAO for table "INNER_DBNOTIFICATION_ENTITY" (entity InnerDBNotificationEntity), in the shape greenDAO generates.
 */
public class InnerDBNotificationEntityDao extends AbstractDao<InnerDBNotificationEntity, Long> {

    /**
     * createTable and dropTable quote this same name as a literal, so a rename must touch all
     * three places.
     */
    public static final String TABLENAME = "INNER_DBNOTIFICATION_ENTITY";

    /**
     * Properties of entity InnerDBNotificationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column relative to offset; the boolean argument marks the
         * primary key, and the last argument is the SQL column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property CreatedTs = new Property(5, long.class, "createdTs", false, "CREATED_TS");
        public final static Property IsRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
    }


    public InnerDBNotificationEntityDao(DaoConfig config) {
        super(config);
    }

    public InnerDBNotificationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the create becomes a no-op on an existing table instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so a NULL key gets an assigned id.
        // TYPE, CREATED_TS and IS_READ are NOT NULL, while the three TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"INNER_DBNOTIFICATION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TITLE\" TEXT ," + // 2: title
                "\"CONTENT\" TEXT ," + // 3: content
                "\"URL\" TEXT ," + // 4: url
                "\"CREATED_TS\" INTEGER NOT NULL ," + // 5: createdTs
                "\"IS_READ\" INTEGER NOT NULL);"); // 6: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the drop fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INNER_DBNOTIFICATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InnerDBNotificationEntity entity) {
        // Needed because the statement is reused and null fields are skipped below; otherwise they
        // would inherit the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, so SQLite chooses the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String title = entity.getTitle();
        // A null title, content or url leaves its parameter (3, 4 or 5) unbound, which stores
        // NULL.
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getCreatedTs());
        // Stored as 1 for true and 0 for false.
        stmt.bindLong(7, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InnerDBNotificationEntity entity) {
        // This raw Android SQLiteStatement overload binds the same indices as the
        // DatabaseStatement one and must be kept identical to it.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getCreatedTs());
        stmt.bindLong(7, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InnerDBNotificationEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. With offset 0, columns 0 to 6
        // map to id, type, title, content, url, createdTs and isRead, and column 6 becomes true
        // when nonzero.
        InnerDBNotificationEntity entity = new InnerDBNotificationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.getLong(offset + 5), // createdTs
            cursor.getShort(offset + 6) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InnerDBNotificationEntity entity, int offset) {
        // Rewrites every field of the given instance, nulling strings whose columns are NULL, so
        // nothing from its earlier state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedTs(cursor.getLong(offset + 5));
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(InnerDBNotificationEntity entity, long rowId) {
        // Copies the row id of the fresh insert into the entity; because _id aliases the rowid,
        // this is the stored key, e.g. row 7 gives id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InnerDBNotificationEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InnerDBNotificationEntity entity) {
        // Requires a non-null entity, since it calls getId directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao it may set fields on existing instances, which the key write-back and
        // in-place readEntity rely on.
        return true;
    }

}
