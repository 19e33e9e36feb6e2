/*
 * Read-only holder for one bindable user. Its fields have no setters, so only reflection such as
 * Gson can fill them; otherwise they keep their defaults.
 */
package com.ixvirio.app.domain.model.single;

/**
 * A user one can bind with.
 */
public class BindingSpouse {

    private int userId;
    private String userName;
    private String avatarUrl;
    private int sex;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getSex() {
        return sex;
    }
}
