package com.ixvirio.app.presentation.setting.repository.entity;

/**
 * The third-party accounts bound to the user ("/userng/v4/config/get_bind_info").
 */
public class ThirdBindInfoEntity {

    public BindInfo[] bind_list;

    /**
     * One bound platform; a platform counts as bound when its nickname is not empty.
     */
    public static class BindInfo {

        public int third_type;

        public String third_nickname;
    }
}
