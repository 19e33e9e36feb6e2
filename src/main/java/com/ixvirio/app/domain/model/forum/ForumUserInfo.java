/*
 * Plain holder for a forum user that Gson can fill from the server's JSON, with a getter and
 * setter per field and a toString for logs. Only loverId is read from a key that differs from its
 * field name (lover_id); every other field is read under its own name.
 */
package com.ixvirio.app.domain.model.forum;

import com.google.gson.annotations.SerializedName;

/**
 * A user as the forum knows them: name, avatar, gender, level and the uid of their lover (0 when
 * single).
 */
public class ForumUserInfo {
    private int uid;
    private String nickname;
    private String avatar;
    private int gender;
    private int level;
    @SerializedName("lover_id")
    private int loverId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLoverId() {
        return loverId;
    }

    public void setLoverId(int loverId) {
        this.loverId = loverId;
    }

    /**
     * Prints every field except the avatar URL.
     */
    @Override
    public String toString() {
        return "ForumUserInfo{uid=" + uid + ", nickname='" + nickname + "', gender=" + gender
                + ", level=" + level + ", loverId=" + loverId + '}';
    }
}
