/*
 * Holds one row of the forum-notification table as a plain mutable object that
 * ForumDBNotificationEntityDao reads and writes. When loading, the DAO calls the ten-argument
 * constructor or the setters. When saving, it calls the getters. Each field maps one to one onto a
 * column. The id is the only boxed key: a null id lets SQLite pick the row id on insert, and the
 * DAO then writes that id back through setId.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A forum notification (reply, like, follow ...) kept in the user database.
 */
@Entity
public class ForumDBNotificationEntity {
    /**
     * A boxed Long, so null can mean "not stored yet"; the DAO's hasKey tests exactly this, and a
     * null here leaves the key parameter unbound on insert.
     */
    @Id
    private Long id;
    private int type;
    private int topicId;
    private int replyId;
    private int fromUid;
    /**
     * The three String fields may be null; the DAO skips binding them, so they are stored as SQL
     * NULL and read back as null.
     */
    private String fromNickname;
    private String fromAvatar;
    private String content;
    /**
     * Kept as a raw long and stored in an INTEGER NOT NULL column; no unit conversion happens
     * anywhere in this code.
     */
    private long createdTs;
    /**
     * Stored as 1 or 0 in an INTEGER column and read back as true for any nonzero value.
     */
    private boolean isRead;

    /**
     * The argument order matches the column order the DAO reads in readEntity (id, type, topicId,
     * ... isRead), so reordering parameters here must be mirrored there.
     */
    public ForumDBNotificationEntity(Long id, int type, int topicId, int replyId, int fromUid, String fromNickname, String fromAvatar, String content, long createdTs, boolean isRead) {
        this.id = id;
        this.type = type;
        this.topicId = topicId;
        this.replyId = replyId;
        this.fromUid = fromUid;
        this.fromNickname = fromNickname;
        this.fromAvatar = fromAvatar;
        this.content = content;
        this.createdTs = createdTs;
        this.isRead = isRead;
    }

    /**
     * Leaves id null, every number 0, every string null and isRead false, so inserting such an
     * object stores a row of zeros and NULLs under a freshly assigned id.
     */
    public ForumDBNotificationEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopicId() {
        return this.topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getReplyId() {
        return this.replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getFromUid() {
        return this.fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromNickname() {
        return this.fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromAvatar() {
        return this.fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedTs() {
        return this.createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    /**
     * The getter is named getIsRead rather than isRead, and both DAO bind methods call it by this
     * name.
     */
    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public String toString() {
        // Prints every field with the strings in single quotes, so a null string shows as 'null'
        // and cannot be told apart from the literal text null.
        return "ForumDBNotificationEntity{" +
                "id=" + id +
                ", type=" + type +
                ", topicId=" + topicId +
                ", replyId=" + replyId +
                ", fromUid=" + fromUid +
                ", fromNickname='" + fromNickname + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", content='" + content + '\'' +
                ", createdTs=" + createdTs +
                ", isRead=" + isRead +
                '}';
    }
}
