package com.dorrotro.feature.account.repository.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Registration form sent to the server: the verified phone, the verification id from the code
 * check, the profile and the optional invite code.
 */
public class RegisterEntity {

    @SerializedName("phone")
    private String phone;

    /**
     * The sid returned by the code check, not the code itself.
     */
    @SerializedName("verify_code")
    private String verifyCode;

    @SerializedName("code")
    private String code;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("password")
    private String password;

    @SerializedName("sex")
    private int sex = -1;

    @SerializedName("avatar")
    private String avatar;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The password is masked so the entity can be logged.
     */
    @Override
    public String toString() {
        return "RegisterEntity{phone='" + phone + "', code='" + code + "', nickname='" + nickname
                + "', sex=" + sex + ", avatar='" + avatar + "', password='******'}";
    }
}
