package com.dorrotro.feature.account.repository.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A user on the other side of a bind invite: the invited user after sending one, or the inviter in
 * the request list and in the invite push.
 */
public class InviteUserEntity {

    @SerializedName("uid")
    private int uid;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("sex")
    private int sex;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public String toString() {
        return "InviteUserEntity{uid=" + uid + ", nickname='" + nickname + "'}";
    }
}
