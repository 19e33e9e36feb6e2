/*
 * Maps FaceCollectionDBEntity to the FACE_COLLECTION_DBENTITY table through greenDAO's
 * AbstractDao, keyed by the Long id stored in the _id column. createTable and dropTable manage the
 * schema, and bindValues fills insert and update statements. readKey and the two readEntity
 * methods turn cursor rows into objects, and updateKeyAfterInsert writes a new row id back into
 * the entity. The nine columns keep one order across the Properties ordinals, the CREATE TABLE
 * text, the bind indexes and the cursor offsets.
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
 * DAO for table "FACE_COLLECTION_DBENTITY" (entity FaceCollectionDBEntity), in the shape greenDAO generates.
 */
public class FaceCollectionDBEntityDao extends AbstractDao<FaceCollectionDBEntity, Long> {

    /**
     * The table name is repeated literally in the SQL of createTable and dropTable, so a rename
     * must touch all three places.
     */
    public static final String TABLENAME = "FACE_COLLECTION_DBENTITY";

    /**
     * Properties of entity FaceCollectionDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is _id rather than ID, so queries should use Id.columnName instead of
         * spelling the name out. Ordinal n maps to bind index n+1 and cursor column offset+n;
         * Sort, ordinal 7, binds at index 8 and reads at offset+7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Width = new Property(3, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(4, int.class, "height", false, "HEIGHT");
        public final static Property ImageSize = new Property(5, long.class, "imageSize", false, "IMAGE_SIZE");
        public final static Property IsOriginal = new Property(6, boolean.class, "isOriginal", false, "IS_ORIGINAL");
        public final static Property Sort = new Property(7, int.class, "sort", false, "SORT");
        public final static Property CreatedTs = new Property(8, long.class, "createdTs", false, "CREATED_TS");
    }


    public FaceCollectionDBEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the configuration and the optional session to the base class unchanged.
     */
    public FaceCollectionDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op on an existing table, including one whose columns
        // differ from those listed here.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FACE_COLLECTION_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT ," + // 1: url
                "\"LOCAL_PATH\" TEXT ," + // 2: localPath
                "\"WIDTH\" INTEGER NOT NULL ," + // 3: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 4: height
                "\"IMAGE_SIZE\" INTEGER NOT NULL ," + // 5: imageSize
                "\"IS_ORIGINAL\" INTEGER NOT NULL ," + // 6: isOriginal
                "\"SORT\" INTEGER NOT NULL ," + // 7: sort
                "\"CREATED_TS\" INTEGER NOT NULL);"); // 8: createdTs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACE_COLLECTION_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaceCollectionDBEntity entity) {
        // Clearing first matters because url and localPath are skipped when null. Without it, a
        // reused statement would keep the previous entity's string at those indexes.
        stmt.clearBindings();

        // Leaving index 1 unbound for a null id lets SQLite choose the key for a new row.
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
        // imageSize is a long and is bound as is; the int fields widen to long with no loss.
        stmt.bindLong(6, entity.getImageSize());
        // true becomes 1 and false becomes 0.
        stmt.bindLong(7, entity.getIsOriginal() ? 1L : 0L);
        stmt.bindLong(8, entity.getSort());
        stmt.bindLong(9, entity.getCreatedTs());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FaceCollectionDBEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, and both must bind
        // the same indexes.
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
        stmt.bindLong(6, entity.getImageSize());
        stmt.bindLong(7, entity.getIsOriginal() ? 1L : 0L);
        stmt.bindLong(8, entity.getSort());
        stmt.bindLong(9, entity.getCreatedTs());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FaceCollectionDBEntity readEntity(Cursor cursor, int offset) {
        // isNull guards only the three nullable columns, and the NOT NULL ones are read directly.
        // isOriginal loads as getShort(offset + 6) != 0.
        FaceCollectionDBEntity entity = new FaceCollectionDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localPath
            cursor.getInt(offset + 3), // width
            cursor.getInt(offset + 4), // height
            cursor.getLong(offset + 5), // imageSize
            cursor.getShort(offset + 6) != 0, // isOriginal
            cursor.getInt(offset + 7), // sort
            cursor.getLong(offset + 8) // createdTs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FaceCollectionDBEntity entity, int offset) {
        // Overwrites every field of the given object, including id, from the row at the same
        // offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWidth(cursor.getInt(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setImageSize(cursor.getLong(offset + 5));
        entity.setIsOriginal(cursor.getShort(offset + 6) != 0);
        entity.setSort(cursor.getInt(offset + 7));
        entity.setCreatedTs(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(FaceCollectionDBEntity entity, long rowId) {
        // Stores the new row id, so the object now has a key and later update or delete calls
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FaceCollectionDBEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FaceCollectionDBEntity entity) {
        // Unlike getKey, this reads the entity without a null check, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
