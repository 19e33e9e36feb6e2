/*
 * Holds one row of the REPLY_DBENTITY table as a plain mutable object, which ReplyDBEntityDao
 * reads from cursors and binds into statements. A null id means the reply has not been inserted;
 * the DAO sets the id to the SQLite row id after an insert. Of the fields, only content can be
 * null; the numeric fields map to NOT NULL columns.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A reply on a love track item kept in the user database.
 */
@Entity
public class ReplyDBEntity {
    /**
     * Null until the DAO writes back the row id after an insert.
     */
    @Id
    private Long id;
    private long trackId;
    private int uid;
    private String content;
    private int replyToUid;
    private long createdTs;
    /**
     * Stored as a plain INTEGER with no 0/1 conversion, so any int value survives the round trip
     * unchanged.
     */
    private int deleteStatus;

    /**
     * The parameters follow the order in which ReplyDBEntityDao.readEntity reads the columns, so
     * the two must change together.
     */
    public ReplyDBEntity(Long id, long trackId, int uid, String content, int replyToUid, long createdTs, int deleteStatus) {
        this.id = id;
        this.trackId = trackId;
        this.uid = uid;
        this.content = content;
        this.replyToUid = replyToUid;
        this.createdTs = createdTs;
        this.deleteStatus = deleteStatus;
    }

    public ReplyDBEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTrackId() {
        return this.trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplyToUid() {
        return this.replyToUid;
    }

    public void setReplyToUid(int replyToUid) {
        this.replyToUid = replyToUid;
    }

    public long getCreatedTs() {
        return this.createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    public int getDeleteStatus() {
        return this.deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    @Override
    public String toString() {
        // content is wrapped in quotes, so a null value prints as content='null'.
        return "ReplyDBEntity{" +
                "id=" + id +
                ", trackId=" + trackId +
                ", uid=" + uid +
                ", content='" + content + '\'' +
                ", replyToUid=" + replyToUid +
                ", createdTs=" + createdTs +
                ", deleteStatus=" + deleteStatus +
                '}';
    }
}
