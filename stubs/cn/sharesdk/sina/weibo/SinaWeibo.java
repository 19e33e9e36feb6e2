/*
 * Stand-in for ShareSDK's Weibo platform (cn.sharesdk.sina.weibo.SinaWeibo): sign-ins answer cancelled, see
 * cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * The Weibo platform.
 */
public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
