/*
 * Holds the signed-in user's account data as a Gson-mapped object whose JSON keys come from the
 * @SerializedName annotations. Fields missing from the JSON keep their initial values, since Gson
 * creates the object through the no-argument constructor. toString writes the whole object back to
 * JSON with the shared Gson instance, and getCoupleInfo creates couple data on first read, so it
 * never returns null.
 */
package com.dorrotro.common.account;

import com.google.gson.annotations.SerializedName;
import com.dorrotro.common.tools.AppTools;

@SuppressWarnings("unused")
public final class Account {
    /**
     * Codes for the sex field; a new Account starts with sex 0, which is none of these three
     * values.
     */
    public static final int GENDER_MALE = 2;
    public static final int GENDER_FEMALE = 1;
    public static final int GENDER_UNKNOWN = -1;

    @SerializedName("img_key")
    private String imgKey = "";

    @SerializedName("aud_key")
    private String audKey = "";

    @SerializedName("vid_key")
    private String vidKey = "";

    /**
     * An empty token is what AccountManager reads as logged out.
     */
    @SerializedName("access_token")
    private String accessToken = "";

    @SerializedName("sig_secret")
    private String sigSecret = "";

    /**
     * Starts at -1, so an account built without JSON, or from JSON with no uid key, reports -1.
     */
    @SerializedName("uid")
    private int uid = -1;

    @SerializedName("sex")
    private int sex = 0;

    /**
     * The JSON key is "nickname", but the field and its accessors use the name username.
     */
    @SerializedName("nickname")
    private String username = "";

    /**
     * Unlike the other strings this has no initial value, so it is null until set or deserialized.
     */
    @SerializedName("avatar")
    private String avatar;

    @SerializedName("phone")
    private String phone = "";

    @SerializedName("hide_phone")
    private String hide_phone = "";

    @SerializedName("email")
    private String email = "";

    @SerializedName("ip")
    private String ip = "";

    @SerializedName("regist_ts")
    private long registTs = 0L;

    @SerializedName("password_exist")
    private boolean passwordExist = false;

    @SerializedName("third_type")
    private int thirdType;

    /**
     * May be null after setCoupleInfo(null); getCoupleInfo then replaces it with an empty
     * CoupleInfo on the next read.
     */
    @SerializedName("couple_info")
    private CoupleInfo coupleInfo = null;

    @SerializedName("account_status")
    private int accountStatus;

    @SerializedName("is_finish")
    private boolean is_finish;

    @SerializedName("is_set")
    private boolean is_set;

    public String getHide_phone() {
        return hide_phone;
    }

    public void setHide_phone(String hide_phone) {
        this.hide_phone = hide_phone;
    }

    public boolean isIs_set() {
        return is_set;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }

    public boolean isIs_finish() {
        return is_finish;
    }

    public void setIs_finish(boolean is_finish) {
        this.is_finish = is_finish;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAudKey() {
        return audKey;
    }

    public void setAudKey(String audKey) {
        this.audKey = audKey;
    }

    public String getVidKey() {
        return vidKey;
    }

    public void setVidKey(String vidKey) {
        this.vidKey = vidKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSigSecret() {
        return sigSecret;
    }

    public void setSigSecret(String sigSecret) {
        this.sigSecret = sigSecret;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String nickName) {
        this.username = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long getRegistTs() {
        return registTs;
    }

    public void setRegistTs(long registTs) {
        this.registTs = registTs;
    }

    public boolean isPasswordExist() {
        return passwordExist;
    }

    public void setPasswordExist(boolean passwordExist) {
        this.passwordExist = passwordExist;
    }

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    /**
     * Lazy creation changes the account: the new CoupleInfo is stored, so later reads and JSON
     * output include it.
     */
    public CoupleInfo getCoupleInfo() {
        if (coupleInfo == null) {
            coupleInfo = new CoupleInfo();
        }
        return coupleInfo;
    }

    public void setCoupleInfo(CoupleInfo coupleInfo) {
        this.coupleInfo = coupleInfo;
    }

    /**
     * Serializes every mapped field, tokens included, in the same JSON shape that AccountManager
     * stores.
     */
    @Override
    public String toString() {
        return AppTools.getGson().toJson(this);
    }
}
