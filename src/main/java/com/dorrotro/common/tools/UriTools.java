/*
 * Turns a string into its scheme prefix: Uri.parse finds the scheme, and "://" is appended to it.
 */
package com.dorrotro.common.tools;

import android.net.Uri;

import com.dorrotro.lib.utils.StringUtils;

/**
 * Uri 工具
 */
public class UriTools {

    /**
     * 协议头，形如 "https://"、"ixvirio://"；没有协议（如路由的简写路径）或为空时返回 ""
     */
    public static String getScheme(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        String scheme = Uri.parse(url).getScheme();
        return StringUtils.isEmpty(scheme) ? "" : scheme + "://";
    }
}
