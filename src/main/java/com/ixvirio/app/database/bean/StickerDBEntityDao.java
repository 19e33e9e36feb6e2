/*
 * Maps StickerDBEntity objects to and from the STICKER_DBENTITY table for greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates, loads and deletes. Writing goes through
 * bindValues, which puts property n at statement parameter n+1. Reading goes through readEntity
 * and readKey, which take property n from cursor column offset+n. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes and the constructor argument order must all agree,
 * so a new field needs the same position in each. After an insert, updateKeyAfterInsert copies the
 * new row id into the entity.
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
 * DAO for table "STICKER_DBENTITY" (entity StickerDBEntity), in the shape greenDAO generates.
 */
public class StickerDBEntityDao extends AbstractDao<StickerDBEntity, Long> {

    /**
     * Table name used for this DAO; it has to match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "STICKER_DBENTITY";

    /**
     * Properties of entity StickerDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Only Id is marked as the primary key, and it
         * maps to column _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Intro = new Property(2, String.class, "intro", false, "INTRO");
        public final static Property ThumbUrl = new Property(3, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property CoverUrl = new Property(4, String.class, "coverUrl", false, "COVER_URL");
        public final static Property CoverBgUrl = new Property(5, String.class, "coverBgUrl", false, "COVER_BG_URL");
        /**
         * Each primitive Java type here corresponds to a NOT NULL column in createTable.
         */
        public final static Property Count = new Property(6, int.class, "count", false, "COUNT");
        public final static Property Free = new Property(7, String.class, "free", false, "FREE");
        public final static Property Price = new Property(8, int.class, "price", false, "PRICE");
        public final static Property VipPrice = new Property(9, int.class, "vipPrice", false, "VIP_PRICE");
        public final static Property Purchased = new Property(10, boolean.class, "purchased", false, "PURCHASED");
        public final static Property Sort = new Property(11, int.class, "sort", false, "SORT");
        public final static Property IsNew = new Property(12, boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsDownload = new Property(13, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property UpdateTs = new Property(14, long.class, "updateTs", false, "UPDATE_TS");
        public final static Property ZipUrl = new Property(15, String.class, "zipUrl", false, "ZIP_URL");
        public final static Property LocalPath = new Property(16, String.class, "localPath", false, "LOCAL_PATH");
    }


    /**
     * This form takes no DaoSession; the second constructor also passes the session to
     * AbstractDao.
     */
    public StickerDBEntityDao(DaoConfig config) {
        super(config);
    }

    public StickerDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STICKER_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"INTRO\" TEXT ," + // 2: intro
                "\"THUMB_URL\" TEXT ," + // 3: thumbUrl
                "\"COVER_URL\" TEXT ," + // 4: coverUrl
                "\"COVER_BG_URL\" TEXT ," + // 5: coverBgUrl
                "\"COUNT\" INTEGER NOT NULL ," + // 6: count
                "\"FREE\" TEXT ," + // 7: free
                "\"PRICE\" INTEGER NOT NULL ," + // 8: price
                "\"VIP_PRICE\" INTEGER NOT NULL ," + // 9: vipPrice
                "\"PURCHASED\" INTEGER NOT NULL ," + // 10: purchased
                "\"SORT\" INTEGER NOT NULL ," + // 11: sort
                "\"IS_NEW\" INTEGER NOT NULL ," + // 12: isNew
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 13: isDownload
                "\"UPDATE_TS\" INTEGER NOT NULL ," + // 14: updateTs
                "\"ZIP_URL\" TEXT ," + // 15: zipUrl
                "\"LOCAL_PATH\" TEXT);"); // 16: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STICKER_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StickerDBEntity entity) {
        // Clears the values left from the previous row, so a null field is simply left unbound and
        // stored as NULL instead of keeping an old value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are one-based, so property ordinal 0 binds to parameter 1.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(3, intro);
        }

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(4, thumbUrl);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }

        String coverBgUrl = entity.getCoverBgUrl();
        if (coverBgUrl != null) {
            stmt.bindString(6, coverBgUrl);
        }
        // Primitive fields are bound without a null check, since they always have a value.
        stmt.bindLong(7, entity.getCount());

        String free = entity.getFree();
        if (free != null) {
            stmt.bindString(8, free);
        }
        stmt.bindLong(9, entity.getPrice());
        stmt.bindLong(10, entity.getVipPrice());
        // Booleans become 1L or 0L; readEntity turns any nonzero value back into true.
        stmt.bindLong(11, entity.getPurchased() ? 1L : 0L);
        stmt.bindLong(12, entity.getSort());
        stmt.bindLong(13, entity.getIsNew() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsDownload() ? 1L : 0L);
        // Parameter 15 holds property ordinal 14, which is updateTs.
        stmt.bindLong(15, entity.getUpdateTs());

        String zipUrl = entity.getZipUrl();
        if (zipUrl != null) {
            stmt.bindString(16, zipUrl);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(17, localPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StickerDBEntity entity) {
        // Makes the same bindings as the DatabaseStatement overload above, for a raw Android
        // SQLiteStatement; the two must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(3, intro);
        }

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(4, thumbUrl);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }

        String coverBgUrl = entity.getCoverBgUrl();
        if (coverBgUrl != null) {
            stmt.bindString(6, coverBgUrl);
        }
        stmt.bindLong(7, entity.getCount());

        String free = entity.getFree();
        if (free != null) {
            stmt.bindString(8, free);
        }
        stmt.bindLong(9, entity.getPrice());
        stmt.bindLong(10, entity.getVipPrice());
        stmt.bindLong(11, entity.getPurchased() ? 1L : 0L);
        stmt.bindLong(12, entity.getSort());
        stmt.bindLong(13, entity.getIsNew() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsDownload() ? 1L : 0L);
        stmt.bindLong(15, entity.getUpdateTs());

        String zipUrl = entity.getZipUrl();
        if (zipUrl != null) {
            stmt.bindString(16, zipUrl);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(17, localPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL there returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StickerDBEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor row, starting at offset. For example, offset 3 reads
        // id from column 3 and localPath from column 19. Nullable columns are checked with isNull,
        // while primitive columns are read directly, and booleans come from getShort compared with
        // zero.
        StickerDBEntity entity = new StickerDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // intro
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverBgUrl
            cursor.getInt(offset + 6), // count
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // free
            cursor.getInt(offset + 8), // price
            cursor.getInt(offset + 9), // vipPrice
            cursor.getShort(offset + 10) != 0, // purchased
            cursor.getInt(offset + 11), // sort
            cursor.getShort(offset + 12) != 0, // isNew
            cursor.getShort(offset + 13) != 0, // isDownload
            cursor.getLong(offset + 14), // updateTs
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // zipUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // localPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StickerDBEntity entity, int offset) {
        // Refreshes an entity already in memory from the cursor, using the same column layout as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIntro(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverBgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
        entity.setFree(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrice(cursor.getInt(offset + 8));
        entity.setVipPrice(cursor.getInt(offset + 9));
        // Any nonzero stored value reads as true.
        entity.setPurchased(cursor.getShort(offset + 10) != 0);
        entity.setSort(cursor.getInt(offset + 11));
        entity.setIsNew(cursor.getShort(offset + 12) != 0);
        entity.setIsDownload(cursor.getShort(offset + 13) != 0);
        entity.setUpdateTs(cursor.getLong(offset + 14));
        entity.setZipUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(StickerDBEntity entity, long rowId) {
        // The row id SQLite returned for the insert becomes the entity's id, so later updates and
        // deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StickerDBEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StickerDBEntity entity) {
        // Unlike getKey, this calls a method on entity directly, so it expects a non-null
        // argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }

}
