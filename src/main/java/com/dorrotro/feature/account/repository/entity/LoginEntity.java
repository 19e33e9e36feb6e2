/*
 * Holds the login request that Gson turns into JSON, each field under the key in its
 * @SerializedName, with loginType chosen from the LOGIN_TYPE_* codes. Callers fill it through the
 * setters. Most string getters pass the stored value through StringUtils.null2Length0, while
 * getThirdName, getApnsToken and the int getters return fields as stored.
 */
package com.dorrotro.feature.account.repository.entity;

import com.google.gson.annotations.SerializedName;
import com.dorrotro.lib.utils.StringUtils;

public class LoginEntity {
    /**
     * Codes for loginType. They are plain ints, so setLoginType takes any value without checking
     * it against this list.
     */
    public static final int LOGIN_TYPE_PASSWD = 1;
    public static final int LOGIN_TYPE_WECHAT = 2;
    public static final int LOGIN_TYPE_QQ = 3;
    public static final int LOGIN_TYPE_WEIBO = 4;
    public static final int LOGIN_TYPE_XIAOMI = 5;
    public static final int LOGIN_TYPE_TOKEN = 6;
    public static final int LOGIN_TYPE_VERIFY = 7; //验证码登录
    public static final int LOGIN_TYPE_MOB = 9;

    @SerializedName("login_type")
    private int loginType;

    /**
     * Gson writes and reads openId under the JSON key "phone".
     */
    @SerializedName("phone")
    private String openId;

    @SerializedName("third_nickname")
    private String thirdName;

    /**
     * In the same way, token travels under the key "sms_code".
     */
    @SerializedName("sms_code")
    private String token;

    @SerializedName("device_system")
    private String deviceSystem;

    @SerializedName("manufacturer")
    private String manufacturer;

    @SerializedName("provider")
    private String provider;

    @SerializedName("push_token")
    private String pushToken;

    /**
     * Unlike the other strings this starts as an empty string, so it stays non-null unless
     * setApnsToken is given null.
     */
    @SerializedName("apns_token")
    private String apnsToken = "";

    /**
     * Stays 0 unless setIsCom is called.
     */
    @SerializedName("is_com")
    private int isCom = 0;


    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public String getDeviceSystem() {
        return StringUtils.null2Length0(deviceSystem);
    }

    public void setDeviceSystem(String deviceSystem) {
        this.deviceSystem = deviceSystem;
    }

    public String getManufacturer() {
        return StringUtils.null2Length0(manufacturer);
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getProvider() {
        return StringUtils.null2Length0(provider);
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getPushToken() {
        return StringUtils.null2Length0(pushToken);
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return StringUtils.null2Length0(openId);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return StringUtils.null2Length0(token);
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getApnsToken() {
        return apnsToken;
    }

    public void setApnsToken(String apnsToken) {
        this.apnsToken = apnsToken;
    }

    public int getIsCom() {
        return isCom;
    }

    public void setIsCom(int isCom) {
        this.isCom = isCom;
    }
}
