/*
 * Gson target for one collected face, which FaceCollectionEntityDataMapper.transformToDB copies
 * into a database row.
 */
package com.ixvirio.app.data.entity.face;

import com.google.gson.annotations.SerializedName;

/**
 * A collected face as the face API answers it.
 */
public class FaceCollectionEntity {
    private long id;
    private String url;
    private int width;
    private int height;
    /**
     * Becomes the row's image size in transformToDB.
     */
    private long size;
    /**
     * Copied unchanged into the database row, together with the sort value the caller gives.
     */
    @SerializedName("created_ts")
    private long createdTs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }
}
