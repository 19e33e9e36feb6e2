/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: the logged-in user as the platform sees it.
 */
package com.bytedance.bdp.serviceapi.hostimpl.account.model;

public class BdpUserInfo {
    public String avatarUrl;
    public String nickName;
    public String gender;
    public String language;
    public String country;
    public boolean isLogin;
    public String userId;
    public String secUID;
    public String sessionId;
    public boolean isVerified;
    public String authInfo;
    public String phoneNum;
    public String did;
}
