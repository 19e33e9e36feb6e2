/*
 * Immutable holder of one third-party authorization result, filled once through the constructor
 * and read through getters. Its toString leaves out the access token, the token secret and the
 * avatar, so the object can be logged.
 */
package com.dorrotro.feature.account.repository.entity;

/**
 * What a third-party platform's authorization hands back: the user's id there, the access token
 * and the public profile. gender is 2 for male, 1 for female, -1 when unknown.
 */
public class ThirdAuthData {

    private final String openId;
    private final String accessToken;
    private final String avatar;
    private final String userName;
    private final String tokenSecret;
    private final int gender;
    private final String unionId;

    /**
     * Five of the arguments are Strings, so two swapped String arguments still compile; the order
     * must match the parameter list exactly.
     */
    public ThirdAuthData(String openId, String accessToken, String avatar, String userName,
                         String tokenSecret, int gender, String unionId) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.avatar = avatar;
        this.userName = userName;
        this.tokenSecret = tokenSecret;
        this.gender = gender;
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public int getGender() {
        return gender;
    }

    public String getUnionId() {
        return unionId;
    }

    @Override
    public String toString() {
        return "ThirdAuthData{openId='" + openId + "', userName='" + userName + "', gender=" + gender
                + ", unionId='" + unionId + "'}";
    }
}
