/*
 * Holds one row of the love-track table as a plain mutable object, loaded and saved by
 * LoveTrackDBEntityDao through the seven-argument constructor, the setters and the getters.
 * content is kept as an opaque string; nothing here parses it. A null id lets SQLite assign the
 * key on insert, and the DAO writes it back through setId.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A love track item kept for offline display; content holds its JSON.
 */
@Entity
public class LoveTrackDBEntity {
    /**
     * Boxed so null marks an unsaved entity; the DAO's hasKey tests this.
     */
    @Id
    private Long id;
    private int type;
    private int uid;
    /**
     * The only nullable column; a null content is stored as SQL NULL.
     */
    private String content;
    private long createdTs;
    private boolean isRead;
    /**
     * Kept as a plain int in a NOT NULL column; this code gives its values no meaning, it only
     * stores and returns them.
     */
    private int deleteStatus;

    /**
     * The parameter order follows the column order readEntity reads, so any reorder here must be
     * mirrored in the DAO.
     */
    public LoveTrackDBEntity(Long id, int type, int uid, String content, long createdTs, boolean isRead, int deleteStatus) {
        this.id = id;
        this.type = type;
        this.uid = uid;
        this.content = content;
        this.createdTs = createdTs;
        this.isRead = isRead;
        this.deleteStatus = deleteStatus;
    }

    /**
     * Leaves id and content null, the other numbers 0 and isRead false.
     */
    public LoveTrackDBEntity() {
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

    public long getCreatedTs() {
        return this.createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    /**
     * Named getIsRead; the DAO bind methods call it by this name.
     */
    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getDeleteStatus() {
        return this.deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    @Override
    public String toString() {
        // A null content prints as 'null' in quotes, indistinguishable from the literal text.
        return "LoveTrackDBEntity{" +
                "id=" + id +
                ", type=" + type +
                ", uid=" + uid +
                ", content='" + content + '\'' +
                ", createdTs=" + createdTs +
                ", isRead=" + isRead +
                ", deleteStatus=" + deleteStatus +
                '}';
    }
}
