/*
 * Plain mutable holder that FaceModelMapper fills field by field; it has no logic, checks or
 * derived values.
 */
package com.ixvirio.app.presentation.face.model;

/**
 * One collected face as the chat's face panel shows it: its image (url, local file, size) and
 * its place in the user's list.
 */
public class FaceCollectionModel {
    /**
     * Every field starts at Java's default (0, false or null) and holds whatever the mapper copies
     * from FaceCollectionData.
     */
    private long id;
    /**
     * url and localPath may both be null, since nothing here requires either one.
     */
    private String url;
    private String localPath;
    private int width;
    private int height;
    private long imageSize;
    private boolean original;
    /**
     * The mapper keeps the input list's order and never sorts by this value.
     */
    private int sort;
    /**
     * Copied unchanged from the domain data; no unit conversion happens here.
     */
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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }
}
