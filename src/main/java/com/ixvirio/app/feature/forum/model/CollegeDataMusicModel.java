package com.ixvirio.app.feature.forum.model;

/**
 * A lesson of the couple college as the server sends it: its audio URL, its status (2: for
 * members only) and whether the user and the lover learned it.
 */
public class CollegeDataMusicModel {
    private long id;
    private String title;
    private String url;
    private int status;
    private boolean user_learned;
    private boolean lover_learned;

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

    public boolean isUser_learned() {
        return user_learned;
    }

    public boolean isLover_learned() {
        return lover_learned;
    }
}
