/*
 * Holds one user's profile and login state as public fields, filled by copying named keys out of a
 * CrossProcessDataEntity received from another process, with a shared empty instance for when no
 * user data exists.
 */
package com.tt.miniapp.manager;

import androidx.annotation.NonNull;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

public class UserInfoManagerFlavor {
    public static class UserInfo {
        /**
         * Made by the private constructor, so every string field is null and both flags are false.
         */
        public static final UserInfo EMPTY = new UserInfo();

        /**
         * 头像地址
         */
        public String avatarUrl;
        /**
         * 昵称
         */
        public String nickName;
        /**
         * 性别
         */
        public String gender;
        /**
         * 国家
         */
        public String country;

        /**
         * 是否已登录
         */
        public boolean isLogin = false;

        /**
         * 语言
         */
        public String language;
        /**
         * 用户 ID
         */
        public String userId;
        /**
         * Filled from the key "sec_uid", the only field whose key differs from its field name.
         */
        public String secUID;
        /**
         * 会话 ID
         */
        public String sessionId;

        /**
         * 是否是认证账户
         */
        public boolean isVerified;

        /**
         * 认证信息
         */
        public String authInfo;

        private UserInfo() {
        }

        /**
         * Each field is read by its own key, so the key strings must match those used by whoever
         * builds the entity.
         */
        public UserInfo(@NonNull CrossProcessDataEntity data) {
            avatarUrl = data.getString("avatarUrl");
            nickName = data.getString("nickName");
            gender = data.getString("gender");
            country = data.getString("country");
            isLogin = data.getBoolean("isLogin");
            language = data.getString("language");
            sessionId = data.getString("sessionId");
            userId = data.getString("userId");
            secUID = data.getString("sec_uid");
            isVerified = data.getBoolean("isVerified");
            authInfo = data.getString("authInfo");

        }

        @NonNull
        @Override
        public String toString() {
            // Null fields print as "null"; isVerified and authInfo are not included.
            return "UserInfo{" +
                    "avatarUrl='" + avatarUrl + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", gender='" + gender + '\'' +
                    ", language='" + language + '\'' +
                    ", country='" + country + '\'' +
                    ", isLogin=" + isLogin +
                    ", userId='" + userId + '\'' +
                    ", sec_uid='" + secUID + '\'' +
                    ", sessionId='" + sessionId + '\'' +
                    '}';
        }
    }
}
