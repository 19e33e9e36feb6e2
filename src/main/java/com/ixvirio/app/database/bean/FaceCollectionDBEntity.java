/*
 * Carries one row of FACE_COLLECTION_DBENTITY as a mutable object. FaceCollectionDBEntityDao
 * builds it with the nine-argument constructor from a cursor and reads it back through the getters
 * for inserts and updates. Only the nullable id, url and localPath can be absent; the other fields
 * always hold a number or a flag.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A collected sticker (face) of the user.
 */
@Entity
public class FaceCollectionDBEntity {
    /**
     * A null id lets SQLite assign the key on insert, and the DAO then stores it back through
     * setId. Its column is named _id, not ID.
     */
    @Id
    private Long id;
    private String url;
    private String localPath;
    /**
     * width, height, imageSize, sort and createdTs are primitives stored in NOT NULL columns, so
     * an unset one is saved as 0.
     */
    private int width;
    private int height;
    private long imageSize;
    /**
     * Saved as 1 or 0, and any nonzero stored value loads as true.
     */
    private boolean isOriginal;
    private int sort;
    private long createdTs;

    /**
     * The parameter order must match the column order the DAO passes. url and localPath are both
     * Strings, so swapping them would still compile.
     */
    public FaceCollectionDBEntity(Long id, String url, String localPath, int width, int height, long imageSize, boolean isOriginal, int sort, long createdTs) {
        this.id = id;
        this.url = url;
        this.localPath = localPath;
        this.width = width;
        this.height = height;
        this.imageSize = imageSize;
        this.isOriginal = isOriginal;
        this.sort = sort;
        this.createdTs = createdTs;
    }

    public FaceCollectionDBEntity() {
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

    public long getImageSize() {
        return this.imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public boolean getIsOriginal() {
        return this.isOriginal;
    }

    public void setIsOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getCreatedTs() {
        return this.createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    @Override
    public String toString() {
        // A null url prints as url='null' with quotes, exactly as the text null would.
        return "FaceCollectionDBEntity{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", localPath='" + localPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", imageSize=" + imageSize +
                ", isOriginal=" + isOriginal +
                ", sort=" + sort +
                ", createdTs=" + createdTs +
                '}';
    }
}
