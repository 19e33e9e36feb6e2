/*
 * Mutable holder for one store theme, with a getter and setter per field and no logic of its own.
 * Its download state is kept in progress, capture, available and savePath, which callers change
 * through the setters.
 */
package com.ixvirio.app.domain.model.theme;

import java.util.ArrayList;

/**
 * A theme (skin) of the store: its previews, the file to download (capture is its size in bytes),
 * where the file is saved on this device and whether it is there (available) and applied (using).
 */
public class Theme {
    private long id;
    private String title;
    private String cover;
    /**
     * progress and capture are both longs, so they can be compared directly; nothing here bounds
     * progress by capture or turns it into a percentage.
     */
    private long progress;
    private long capture;
    private boolean available;
    /**
     * Null until set. The setter stores the caller's list itself, so later changes to that list
     * show through getImages.
     */
    private ArrayList<String> images;
    private String description;
    /**
     * using and available are separate flags, and this class does not require a theme in use to
     * also be available.
     */
    private boolean using;
    private String url;
    private String savePath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getCapture() {
        return capture;
    }

    public void setCapture(long capture) {
        this.capture = capture;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
