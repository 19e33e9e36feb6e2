/*
 * Holds one row of the OPERATION_DBENTITY table as a plain mutable object, which
 * OperationDBEntityDao reads from cursors and binds into statements. The id stays null until the
 * DAO stores the SQLite row id after an insert; this is how the DAO tells new objects apart from
 * stored ones. The synced flag is a boolean here and is stored as 0 or 1 in the table.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An operation done offline, waiting to be sent to the server.
 */
@Entity
public class OperationDBEntity {
    /**
     * Boxed so that null can mean the row has not been inserted; the DAO then lets SQLite assign
     * the key.
     */
    @Id
    private Long id;
    private int type;
    private long targetId;
    private String operation;
    private String data;
    private long createdTs;
    private boolean synced;

    /**
     * The parameters follow the column order that OperationDBEntityDao.readEntity uses, so
     * changing their order needs the same change there.
     */
    public OperationDBEntity(Long id, int type, long targetId, String operation, String data, long createdTs, boolean synced) {
        this.id = id;
        this.type = type;
        this.targetId = targetId;
        this.operation = operation;
        this.data = data;
        this.createdTs = createdTs;
        this.synced = synced;
    }

    public OperationDBEntity() {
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

    public String getOperation() {
        return this.operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCreatedTs() {
        return this.createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    public boolean getSynced() {
        return this.synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null data value prints as data='null'.
        return "OperationDBEntity{" +
                "id=" + id +
                ", type=" + type +
                ", targetId=" + targetId +
                ", operation='" + operation + '\'' +
                ", data='" + data + '\'' +
                ", createdTs=" + createdTs +
                ", synced=" + synced +
                '}';
    }
}
