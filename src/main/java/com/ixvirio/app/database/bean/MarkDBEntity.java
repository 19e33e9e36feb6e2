/*
 * Holds one row of the mark table: a type, a target id and a mark timestamp, plus the key.
 * MarkDBEntityDao builds it through the four-argument constructor or the setters and saves it
 * through the getters. A null id lets SQLite assign the key on insert, and setId then receives it.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A read mark: which item of which type the user has seen, and when.
 */
@Entity
public class MarkDBEntity {
    /**
     * Boxed so null means not yet inserted; every other field is primitive and never null.
     */
    @Id
    private Long id;
    private int type;
    /**
     * A long, unlike the int type and the int ids in the other entities, and stored in an INTEGER
     * NOT NULL column.
     */
    private long targetId;
    private long markTs;

    /**
     * The parameter order matches the cursor column order readEntity uses.
     */
    public MarkDBEntity(Long id, int type, long targetId, long markTs) {
        this.id = id;
        this.type = type;
        this.targetId = targetId;
        this.markTs = markTs;
    }

    /**
     * Leaves id null and type, targetId and markTs at 0.
     */
    public MarkDBEntity() {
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

    public long getTargetId() {
        return this.targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public long getMarkTs() {
        return this.markTs;
    }

    public void setMarkTs(long markTs) {
        this.markTs = markTs;
    }

    @Override
    public String toString() {
        return "MarkDBEntity{" +
                "id=" + id +
                ", type=" + type +
                ", targetId=" + targetId +
                ", markTs=" + markTs +
                '}';
    }
}
