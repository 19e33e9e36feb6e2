package com.ixvirio.app.data.entity.theme;

import java.util.ArrayList;

/**
 * A theme as the theme list API answers it; capture is the size of the theme file in bytes.
 */
public class ThemeEntity {
    private long id;
    private String title;
    private String cover;
    private long capture;
    private ArrayList<String> images;
    private String description;
    private String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getCapture() {
        return capture;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
