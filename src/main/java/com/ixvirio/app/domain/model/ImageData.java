package com.ixvirio.app.domain.model;

/**
 * One picture of a picker list: its url (empty for the bundled default) and how it is shown
 * (selected, the user's own picture, already in the local cache).
 */
public class ImageData {
    private String url;
    private boolean selected;
    private boolean custom;
    private boolean downloaded;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
