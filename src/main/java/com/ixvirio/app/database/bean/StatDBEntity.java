/*
 * Holds one row of the STAT_DBENTITY table as a plain mutable object, which StatDBEntityDao reads
 * from cursors and binds into statements. A null id marks an entry that has not been inserted; the
 * DAO sets the id to the SQLite row id after an insert. eventId and eventValue may be null, while
 * count and createdTs always have a value.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A statistics event waiting to be uploaded.
 */
@Entity
public class StatDBEntity {
    /**
     * Null until inserted, so SQLite assigns the key.
     */
    @Id
    private Long id;
    private String eventId;
    private String eventValue;
    private int count;
    private long createdTs;

    /**
     * The parameter order matches the column order in StatDBEntityDao.readEntity, so the two
     * change together.
     */
    public StatDBEntity(Long id, String eventId, String eventValue, int count, long createdTs) {
        this.id = id;
        this.eventId = eventId;
        this.eventValue = eventValue;
        this.count = count;
        this.createdTs = createdTs;
    }

    public StatDBEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventValue() {
        return this.eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCreatedTs() {
        return this.createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    @Override
    public String toString() {
        // Both string fields are wrapped in quotes, so null shows as eventId='null'.
        return "StatDBEntity{" +
                "id=" + id +
                ", eventId='" + eventId + '\'' +
                ", eventValue='" + eventValue + '\'' +
                ", count=" + count +
                ", createdTs=" + createdTs +
                '}';
    }
}
