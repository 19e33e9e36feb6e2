/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: holds the user the host last gave (a logged-out
 * user until then).
 */
package com.bytedance.pangolin.empower.appbrand.user;

public class UserInfoCallbackImpl {
    private static final UserInfoCallbackImpl INSTANCE = new UserInfoCallbackImpl();

    private volatile UserInfo userInfo = new UserInfo();

    public static UserInfoCallbackImpl getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo == null ? new UserInfo() : userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
