/*
 * Holds one row of the in-app notification table as a plain mutable object, loaded and saved by
 * InnerDBNotificationEntityDao. The DAO fills it through the seven-argument constructor or the
 * setters and reads it back through the getters. A null id lets SQLite assign the key on insert,
 * and the DAO then stores the new key through setId.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An in-app notification kept in the user database.
 */
@Entity
public class InnerDBNotificationEntity {
    /**
     * Boxed so null can mark an entity not yet inserted; the DAO's hasKey checks for exactly this.
     */
    @Id
    private Long id;
    private int type;
    /**
     * title, content and url may all be null; each is stored as SQL NULL and read back as null.
     */
    private String title;
    private String content;
    private String url;
    private long createdTs;
    private boolean isRead;

    /**
     * The parameter order is the column order readEntity uses, so any change here must be mirrored
     * in the DAO.
     */
    public InnerDBNotificationEntity(Long id, int type, String title, String content, String url, long createdTs, boolean isRead) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
        this.createdTs = createdTs;
        this.isRead = isRead;
    }

    /**
     * Leaves id null, type and createdTs 0, strings null and isRead false.
     */
    public InnerDBNotificationEntity() {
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

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreatedTs() {
        return this.createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    /**
     * Both DAO bind methods call this getter by the name getIsRead.
     */
    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside quotes, the same as the literal text null.
        return "InnerDBNotificationEntity{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", createdTs=" + createdTs +
                ", isRead=" + isRead +
                '}';
    }
}
