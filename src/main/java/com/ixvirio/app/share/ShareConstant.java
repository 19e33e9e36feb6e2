package com.ixvirio.app.share;

/**
 * Platform lists of the share dialog ({@link ShareHelper} codes).
 */
public final class ShareConstant {
    /**
     * WeChat friends and moments, QQ, QZone and Weibo.
     */
    public static final String[] DEFAULT_SHARE_PLATFORMS = {ShareHelper.PLATFORM_WECHAT, ShareHelper.PLATFORM_MOMENTS,
            ShareHelper.PLATFORM_QQ, ShareHelper.PLATFORM_QZONE, ShareHelper.PLATFORM_WEIBO};

    private ShareConstant() {
    }
}
