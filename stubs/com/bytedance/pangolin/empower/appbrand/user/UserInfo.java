/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: the host's logged-in user for mini games.
 */
package com.bytedance.pangolin.empower.appbrand.user;

public class UserInfo {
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
}
