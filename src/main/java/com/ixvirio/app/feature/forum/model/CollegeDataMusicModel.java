package com.ixvirio.app.feature.forum.model;

/**
 * A lesson of the couple college as the server sends it: its audio URL and its status (2: for
 * members only).
 */
public class CollegeDataMusicModel {
    private long id;
    private String title;
    private String url;
    private int status;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
