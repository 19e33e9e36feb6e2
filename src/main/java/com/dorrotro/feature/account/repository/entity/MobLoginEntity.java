package com.dorrotro.feature.account.repository.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the one-tap carrier verification: the phone the carrier vouched for and the sid that
 * logs it in.
 */
public class MobLoginEntity {

    @SerializedName("phone")
    private String phone;

    @SerializedName("sid")
    private String sid;

    public String getPhone() {
        return phone;
    }

    public String getSid() {
        return sid;
    }
}
