/*
 * Maps AlbumData objects to rows of the ALBUM_DATA table through greenDAO's AbstractDao.
 * Properties fixes each field's column index and name, and createTable and dropTable issue the
 * DDL. The two bindValues methods write an entity into a prepared statement, while readKey and the
 * two readEntity methods read one back from a cursor, starting at a column offset. The Properties
 * ordinal, the SQL column order, the bind index minus one and the cursor offset must all agree, so
 * a new field has to go in at the same position in all four places.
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
 * DAO for table "ALBUM_DATA" (entity AlbumData), in the shape greenDAO generates.
 */
public class AlbumDataDao extends AbstractDao<AlbumData, Long> {

    public static final String TABLENAME = "ALBUM_DATA";

    /**
     * Properties of entity AlbumData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key. It maps to _id, which, being declared
         * INTEGER PRIMARY KEY, is SQLite's rowid alias.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Width = new Property(3, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(4, int.class, "height", false, "HEIGHT");
        public final static Property Fsize = new Property(5, long.class, "fsize", false, "FSIZE");
        public final static Property IsOrigin = new Property(6, boolean.class, "isOrigin", false, "IS_ORIGIN");
        public final static Property UploadStatus = new Property(7, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property CreatedTs = new Property(8, long.class, "createdTs", false, "CREATED_TS");
    }


    public AlbumDataDao(DaoConfig config) {
        super(config);
    }

    public AlbumDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, the statement becomes CREATE TABLE IF NOT EXISTS, so
        // calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id, URL and LOCAL_PATH allow NULL; the primitive fields are NOT NULL, matching
        // their Java types.
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT ," + // 1: url
                "\"LOCAL_PATH\" TEXT ," + // 2: localPath
                "\"WIDTH\" INTEGER NOT NULL ," + // 3: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 4: height
                "\"FSIZE\" INTEGER NOT NULL ," + // 5: fsize
                "\"IS_ORIGIN\" INTEGER NOT NULL ," + // 6: isOrigin
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 7: uploadStatus
                "\"CREATED_TS\" INTEGER NOT NULL);"); // 8: createdTs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists set to true gives DROP TABLE IF EXISTS "ALBUM_DATA"; set to false,
        // the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumData entity) {
        // The statement can be reused, and a null id, url or localPath is skipped below. Clearing
        // first makes those parameters NULL instead of the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getFsize());
        // The boolean is written as 1 or 0, the form readEntity turns back with != 0.
        stmt.bindLong(7, entity.getIsOrigin() ? 1L : 0L);
        stmt.bindLong(8, entity.getUploadStatus());
        stmt.bindLong(9, entity.getCreatedTs());
    }

    /**
     * Binds the same values for the Android SQLiteStatement type; both overloads must stay
     * identical, field for field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getFsize());
        stmt.bindLong(7, entity.getIsOrigin() ? 1L : 0L);
        stmt.bindLong(8, entity.getUploadStatus());
        stmt.bindLong(9, entity.getCreatedTs());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column of the first property, and each property is read at offset
        // plus its ordinal, so localPath is at offset + 2. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlbumData readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without a null check because the table declares them NOT
        // NULL.
        AlbumData entity = new AlbumData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localPath
            cursor.getInt(offset + 3), // width
            cursor.getInt(offset + 4), // height
            cursor.getLong(offset + 5), // fsize
            cursor.getShort(offset + 6) != 0, // isOrigin
            cursor.getInt(offset + 7), // uploadStatus
            cursor.getLong(offset + 8) // createdTs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlbumData entity, int offset) {
        // Fills an existing object instead of creating one, and must read the same columns as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWidth(cursor.getInt(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setFsize(cursor.getLong(offset + 5));
        entity.setIsOrigin(cursor.getShort(offset + 6) != 0);
        entity.setUploadStatus(cursor.getInt(offset + 7));
        entity.setCreatedTs(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlbumData entity, long rowId) {
        // After an insert, the new row id is written back into the entity, so a saved AlbumData
        // that had a null id gains its id here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlbumData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumData entity) {
        // An entity has a key exactly when its id is non-null; this is what separates a new
        // AlbumData from a stored one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
