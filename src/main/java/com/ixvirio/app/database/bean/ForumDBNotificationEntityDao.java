/*
 * Maps ForumDBNotificationEntity onto a ten-column SQLite table for greenDAO's AbstractDao to
 * drive. createTable and dropTable run the schema statements. The bindValues methods copy an
 * entity into a prepared statement's parameters 1 to 10. readKey and the readEntity methods turn a
 * cursor row, starting at a given offset, back into objects. updateKeyAfterInsert stores the new
 * row id in the entity. Four places must stay aligned: the Property ordinals, the DDL column
 * order, the bind indices (ordinal + 1) and the cursor indices (offset + ordinal). Adding or
 * moving a column means editing all four.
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
 * DAO for table "FORUM_DBNOTIFICATION_ENTITY" (entity ForumDBNotificationEntity), in the shape greenDAO generates.
 */
public class ForumDBNotificationEntityDao extends AbstractDao<ForumDBNotificationEntity, Long> {

    /**
     * The table name here must match the literal quoted in createTable and dropTable, which repeat
     * it rather than use this constant.
     */
    public static final String TABLENAME = "FORUM_DBNOTIFICATION_ENTITY";

    /**
     * Properties of entity ForumDBNotificationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal (the cursor column relative to offset), the Java type,
         * the field name, whether it is the primary key, and the SQL column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property TopicId = new Property(2, int.class, "topicId", false, "TOPIC_ID");
        public final static Property ReplyId = new Property(3, int.class, "replyId", false, "REPLY_ID");
        public final static Property FromUid = new Property(4, int.class, "fromUid", false, "FROM_UID");
        public final static Property FromNickname = new Property(5, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property FromAvatar = new Property(6, String.class, "fromAvatar", false, "FROM_AVATAR");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property CreatedTs = new Property(8, long.class, "createdTs", false, "CREATED_TS");
        public final static Property IsRead = new Property(9, boolean.class, "isRead", false, "IS_READ");
    }


    public ForumDBNotificationEntityDao(DaoConfig config) {
        super(config);
    }

    public ForumDBNotificationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes a no-op when the table already exists
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, "_id" INTEGER PRIMARY KEY aliases the rowid, so inserting NULL there makes
        // SQLite assign the next id. Primitive fields get NOT NULL columns, while the String
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_DBNOTIFICATION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TOPIC_ID\" INTEGER NOT NULL ," + // 2: topicId
                "\"REPLY_ID\" INTEGER NOT NULL ," + // 3: replyId
                "\"FROM_UID\" INTEGER NOT NULL ," + // 4: fromUid
                "\"FROM_NICKNAME\" TEXT ," + // 5: fromNickname
                "\"FROM_AVATAR\" TEXT ," + // 6: fromAvatar
                "\"CONTENT\" TEXT ," + // 7: content
                "\"CREATED_TS\" INTEGER NOT NULL ," + // 8: createdTs
                "\"IS_READ\" INTEGER NOT NULL);"); // 9: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; with true, it is
        // silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_DBNOTIFICATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ForumDBNotificationEntity entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound. Without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL after clearBindings, so an insert gets a rowid
        // chosen by SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTopicId());
        stmt.bindLong(4, entity.getReplyId());
        stmt.bindLong(5, entity.getFromUid());

        String fromNickname = entity.getFromNickname();
        // A null nickname leaves parameter 6 unbound, which stores SQL NULL; the same holds for
        // avatar (7) and content (8) below.
        if (fromNickname != null) {
            stmt.bindString(6, fromNickname);
        }

        String fromAvatar = entity.getFromAvatar();
        if (fromAvatar != null) {
            stmt.bindString(7, fromAvatar);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getCreatedTs());
        // The boolean is written as 1 or 0 because the column is INTEGER.
        stmt.bindLong(10, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ForumDBNotificationEntity entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // both overloads must change together when a column changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTopicId());
        stmt.bindLong(4, entity.getReplyId());
        stmt.bindLong(5, entity.getFromUid());

        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(6, fromNickname);
        }

        String fromAvatar = entity.getFromAvatar();
        if (fromAvatar != null) {
            stmt.bindString(7, fromAvatar);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getCreatedTs());
        stmt.bindLong(10, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL there yields null rather than 0, which getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ForumDBNotificationEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row whose first column is at offset. For example, with
        // offset 0, columns 0 to 9 feed the constructor in order, and column 9 is read as a short
        // and turned into true when nonzero.
        ForumDBNotificationEntity entity = new ForumDBNotificationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // topicId
            cursor.getInt(offset + 3), // replyId
            cursor.getInt(offset + 4), // fromUid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromNickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromAvatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.getLong(offset + 8), // createdTs
            cursor.getShort(offset + 9) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ForumDBNotificationEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row, including setting strings to
        // null when their column is NULL, so no stale values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTopicId(cursor.getInt(offset + 2));
        entity.setReplyId(cursor.getInt(offset + 3));
        entity.setFromUid(cursor.getInt(offset + 4));
        entity.setFromNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatedTs(cursor.getLong(offset + 8));
        // Same 1/0 decoding as the constructing readEntity: any nonzero value means read.
        entity.setIsRead(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ForumDBNotificationEntity entity, long rowId) {
        // rowId is the id SQLite returned for the insert; since _id aliases the rowid it equals
        // the key. For example, inserting an entity with a null id that lands as row 42 sets its
        // id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForumDBNotificationEntity entity) {
        // Tolerates a null entity by returning null instead of dereferencing it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ForumDBNotificationEntity entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao it may write into existing entity instances, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }

}
