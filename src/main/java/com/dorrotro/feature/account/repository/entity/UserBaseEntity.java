/*
 * Fluent holder for a profile update body. Each setter except setUpdateFields returns this, so
 * calls chain, and Gson writes the fields under their SerializedName keys.
 */
package com.dorrotro.feature.account.repository.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Base profile update. Numbers left at -1 and empty strings are not updated; AccountApi.update
 * lists the set fields in update_fields.
 */
public class UserBaseEntity {

    @SerializedName("apns_token")
    private String apnsToken;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    /**
     * -1 marks the birthday as not set, so a real value of -1 cannot be sent through this field.
     */
    @SerializedName("birthday")
    private long birthday = -1;

    @SerializedName("sex")
    private int sex = -1;

    /**
     * The fluent setters never touch this list; it changes only through setUpdateFields.
     */
    @SerializedName("update_fields")
    private List<String> updateFields;

    public String getApnsToken() {
        return apnsToken;
    }

    public UserBaseEntity setApnsToken(String apnsToken) {
        this.apnsToken = apnsToken;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public UserBaseEntity setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserBaseEntity setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public long getBirthday() {
        return birthday;
    }

    public UserBaseEntity setBirthday(long birthday) {
        this.birthday = birthday;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public UserBaseEntity setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public List<String> getUpdateFields() {
        return updateFields;
    }

    /**
     * Returns void, so it ends a chain of the fluent setters rather than joining it.
     */
    public void setUpdateFields(List<String> updateFields) {
        this.updateFields = updateFields;
    }
}
