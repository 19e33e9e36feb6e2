/*
 * Request body that is only written: the fields have setters but no getters, and Gson serializes
 * them under their SerializedName keys. It combines the phone verification (phone, sid, verify
 * type) with the third-party identity (platform code, open id, token, nickname, union id) and a
 * push token.
 */
package com.dorrotro.feature.account.repository.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Binds a third-party login to a verified phone; the answer is the logged-in account.
 */
public class ThirdEntity {

    /**
     * A String field that is never set stays null; whether it appears in the JSON depends on how
     * the Gson instance handles nulls.
     */
    @SerializedName("apns_token")
    private String apnsToken;

    @SerializedName("phone")
    private String phone;

    @SerializedName("sid")
    private String sid;

    /**
     * The int fields default to 0 when not set, and 0 is written like any other value, unlike a
     * null String.
     */
    @SerializedName("verify_type")
    private int verifyType;

    @SerializedName("third_type")
    private int thirdType;

    @SerializedName("third_open_id")
    private String thirdOpenId;

    @SerializedName("third_token")
    private String thirdToken;

    @SerializedName("third_nickname")
    private String thirdNickname;

    @SerializedName("union_id")
    private String unionId;

    public void setApnsToken(String apnsToken) {
        this.apnsToken = apnsToken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public void setThirdOpenId(String thirdOpenId) {
        this.thirdOpenId = thirdOpenId;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setThirdNickname(String thirdNickname) {
        this.thirdNickname = thirdNickname;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
