/*
 * Maps ForumDBAuthorEntity to the FORUM_DBAUTHOR_ENTITY table through greenDAO's AbstractDao, with
 * the Long id in the _id column as its key. The base class drives it: bindValues for writes,
 * readKey and readEntity for cursor rows, and updateKeyAfterInsert for new keys. The seven columns
 * must stay in the same order in Properties, createTable, both bindValues methods and both
 * readEntity methods.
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
 * DAO for table "FORUM_DBAUTHOR_ENTITY" (entity ForumDBAuthorEntity), in the shape greenDAO generates.
 */
public class ForumDBAuthorEntityDao extends AbstractDao<ForumDBAuthorEntity, Long> {

    /**
     * Also written out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "FORUM_DBAUTHOR_ENTITY";

    /**
     * Properties of entity ForumDBAuthorEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bind index n+1 and cursor column offset+n; UpdateTs, ordinal 6, binds at
         * index 7 and reads at offset+6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property LoverId = new Property(4, int.class, "loverId", false, "LOVER_ID");
        public final static Property Level = new Property(5, int.class, "level", false, "LEVEL");
        public final static Property UpdateTs = new Property(6, long.class, "updateTs", false, "UPDATE_TS");
    }


    public ForumDBAuthorEntityDao(DaoConfig config) {
        super(config);
    }

    public ForumDBAuthorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An existing table is left as it is when ifNotExists is true. With false, creating the
        // table a second time makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_DBAUTHOR_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NICKNAME\" TEXT ," + // 1: nickname
                "\"AVATAR\" TEXT ," + // 2: avatar
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"LOVER_ID\" INTEGER NOT NULL ," + // 4: loverId
                "\"LEVEL\" INTEGER NOT NULL ," + // 5: level
                "\"UPDATE_TS\" INTEGER NOT NULL);"); // 6: updateTs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_DBAUTHOR_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ForumDBAuthorEntity entity) {
        // Cleared so that a null nickname or avatar ends up NULL instead of keeping a value bound
        // for an earlier entity.
        stmt.clearBindings();

        // A null id gets no bind, so SQLite assigns one on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        // The four primitive fields are always bound, which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getLoverId());
        stmt.bindLong(6, entity.getLevel());
        stmt.bindLong(7, entity.getUpdateTs());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ForumDBAuthorEntity entity) {
        // Same binding as the DatabaseStatement overload, written for Android's SQLiteStatement;
        // keep both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getLoverId());
        stmt.bindLong(6, entity.getLevel());
        stmt.bindLong(7, entity.getUpdateTs());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ForumDBAuthorEntity readEntity(Cursor cursor, int offset) {
        // The nullable id, nickname and avatar columns are checked with isNull so that absent
        // values stay null; the rest are read directly.
        ForumDBAuthorEntity entity = new ForumDBAuthorEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.getInt(offset + 3), // gender
            cursor.getInt(offset + 4), // loverId
            cursor.getInt(offset + 5), // level
            cursor.getLong(offset + 6) // updateTs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ForumDBAuthorEntity entity, int offset) {
        // Refreshes an existing object field by field from the same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setLoverId(cursor.getInt(offset + 4));
        entity.setLevel(cursor.getInt(offset + 5));
        entity.setUpdateTs(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ForumDBAuthorEntity entity, long rowId) {
        // Writes the SQLite row id into the entity after insert, so hasKey becomes true and the
        // object addresses that row afterward.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForumDBAuthorEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ForumDBAuthorEntity entity) {
        // Dereferences the entity directly, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity type updatable to AbstractDao.
        return true;
    }

}
