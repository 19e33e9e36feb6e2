/*
 * Holds the id, nickname and avatar URL that a forum list row shows for its author, filled by
 * ForumDataMapper.
 */
package com.ixvirio.app.feature.forum.model;

/**
 * The author shown on a row of a forum list.
 */
public class ForumDataAuthorModel {
    /**
     * Taken from the topic's owner id, so it is set even when nickname and avatar stay null.
     */
    private int uid;
    private String nickName;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
