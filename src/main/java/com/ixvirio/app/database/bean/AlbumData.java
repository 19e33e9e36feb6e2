/*
 * Holds one album photo as a greenDAO entity: @Entity maps it to a table, and @Id makes the
 * nullable id its primary key, filled in after insert. AlbumDataDao.readEntity uses the full
 * constructor to rebuild a row, taking the columns in the same order as the fields. The
 * no-argument constructor lets callers build a photo and set its fields one by one before saving.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A photo saved to the couple album (from chat or diary).
 */
@Entity
public class AlbumData {
    /**
     * The id is null until the row is inserted; AlbumDataDao then sets it to the new row id. A
     * non-null id is what hasKey treats as a stored entity.
     */
    @Id
    private Long id;
    /**
     * The url and localPath may be null; the DAO leaves those columns NULL instead of binding a
     * string.
     */
    private String url;
    private String localPath;
    private int width;
    private int height;
    private long fsize;
    /**
     * The flag is stored as 1 or 0 in an INTEGER column and read back as true for any non-zero
     * value.
     */
    private boolean isOrigin;
    private int uploadStatus;
    private long createdTs;

    /**
     * The parameter order must match the column order the DAO reads, from _id at offset 0 to
     * CREATED_TS at offset 8.
     */
    public AlbumData(Long id, String url, String localPath, int width, int height, long fsize, boolean isOrigin, int uploadStatus, long createdTs) {
        this.id = id;
        this.url = url;
        this.localPath = localPath;
        this.width = width;
        this.height = height;
        this.fsize = fsize;
        this.isOrigin = isOrigin;
        this.uploadStatus = uploadStatus;
        this.createdTs = createdTs;
    }

    public AlbumData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getFsize() {
        return this.fsize;
    }

    public void setFsize(long fsize) {
        this.fsize = fsize;
    }

    public boolean getIsOrigin() {
        return this.isOrigin;
    }

    public void setIsOrigin(boolean isOrigin) {
        this.isOrigin = isOrigin;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public long getCreatedTs() {
        return this.createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    /**
     * Prints every field, including the nullable ones as "null", for use in logs.
     */
    @Override
    public String toString() {
        return "AlbumData{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", localPath='" + localPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", fsize=" + fsize +
                ", isOrigin=" + isOrigin +
                ", uploadStatus=" + uploadStatus +
                ", createdTs=" + createdTs +
                '}';
    }
}
