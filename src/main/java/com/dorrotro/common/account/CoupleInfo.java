/*
 * Holds the couple part of an account as Gson reads it from the server's JSON: the user's couple
 * nickname and avatar, the partner's id and profile, a couple photo, the time the couple got
 * together and the home mode. Whether the user has a partner is judged from the partner's id
 * alone, and the day count is derived from the love time against TimeTools' current seconds.
 */
package com.dorrotro.common.account;

import com.dorrotro.common.tools.TimeTools;
import com.google.gson.annotations.SerializedName;

/**
 * The couple part of an account: the user's couple profile and the partner's.
 */
@SuppressWarnings("unused")
public final class CoupleInfo {

    /**
     * The field initializers leave empty strings and zeros when the JSON lacks a key, because Gson
     * builds the object through the class's no-argument constructor.
     */
    @SerializedName("nickname")
    private String nickname = "";

    @SerializedName("avatar")
    private String avatar = "";

    /**
     * Zero, the default, and any negative value mean no partner for hasLover.
     */
    @SerializedName("lover_uid")
    private int loverUid = 0;

    @SerializedName("lover_nickname")
    private String loverNickname = "";

    @SerializedName("lover_avatar")
    private String loverAvatar = "";

    @SerializedName("lover_username")
    private String loverUsername = "";

    @SerializedName("lover_phone")
    private String loverPhone = "";

    @SerializedName("is_couple_username")
    private int isCoupleUsername = 0;

    @SerializedName("couple_photo")
    private String couplePhoto = "";

    /**
     * When the couple got together, epoch seconds.
     */
    @SerializedName("love_time")
    private long loveTime = 0L;

    /**
     * Stays null when the server sends no fun_status, so callers of getFunStatus must check for
     * null.
     */
    @SerializedName("fun_status")
    private FunStatus funStatus = null;

    /**
     * Whether the account is bound to a partner.
     */
    public boolean hasLover() {
        return loverUid > 0;
    }

    public boolean isSingle() {
        return !hasLover();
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

    public int getLoverUid() {
        return loverUid;
    }

    public void setLoverUid(int loverUid) {
        this.loverUid = loverUid;
    }

    public String getLoverNickname() {
        return loverNickname;
    }

    public void setLoverNickname(String loverNickname) {
        this.loverNickname = loverNickname;
    }

    public String getLoverAvatar() {
        return loverAvatar;
    }

    public void setLoverAvatar(String loverAvatar) {
        this.loverAvatar = loverAvatar;
    }

    public String getLoverUsername() {
        return loverUsername;
    }

    public String getLoverPhone() {
        return loverPhone;
    }

    public int getIsCoupleUsername() {
        return isCoupleUsername;
    }

    public String getCouplePhoto() {
        return couplePhoto;
    }

    public void setCouplePhoto(String couplePhoto) {
        this.couplePhoto = couplePhoto;
    }

    public long getLoveTime() {
        return loveTime;
    }

    public void setLoveTime(long loveTime) {
        this.loveTime = loveTime;
    }

    /**
     * Days together, counting the first day as day 1 (0 without a love time).
     */
    public int getLoveTimeDay() {
        // Zero or negative means the love time was never set.
        if (loveTime <= 0) {
            return 0;
        }
        long seconds = TimeTools.getAdjustCurrentSeconds() - loveTime;
        // A negative elapsed time, meaning a love time after now, counts as day 1. With 90000
        // seconds elapsed, 90000 / 86400 gives 1 whole day, plus 1, so day 2.
        return (int) (Math.max(0, seconds) / (24 * 60 * 60)) + 1;
    }

    public FunStatus getFunStatus() {
        return funStatus;
    }

    @Override
    public String toString() {
        // Only the partner id, nickname and love time are printed; other fields, such as the
        // partner's phone, are left out.
        return "CoupleInfo{loverUid=" + loverUid + ", loverNickname='" + loverNickname + "', loveTime=" + loveTime + "}";
    }
}
