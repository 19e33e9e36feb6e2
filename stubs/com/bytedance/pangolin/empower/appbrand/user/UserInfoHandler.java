/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: answers the runtime's "getUserInfo" request with
 * the user the host gave.
 */
package com.bytedance.pangolin.empower.appbrand.user;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.miniapphost.process.handler.ISyncHostDataHandler;

public class UserInfoHandler implements ISyncHostDataHandler {
    @Override
    public CrossProcessDataEntity action(CrossProcessDataEntity crossProcessDataEntity) {
        UserInfo user = UserInfoCallbackImpl.getInstance().getUserInfo();
        return CrossProcessDataEntity.Builder.create()
                .put("avatarUrl", user.avatarUrl).put("nickName", user.nickName).put("gender", user.gender)
                .put("country", user.country).put("isLogin", user.isLogin).put("language", user.language)
                .put("sessionId", user.sessionId).put("userId", user.userId).put("sec_uid", user.secUID)
                .put("isVerified", user.isVerified).put("authInfo", user.authInfo).build();
    }

    @Override
    public String getType() {
        return "getUserInfo";
    }
}
