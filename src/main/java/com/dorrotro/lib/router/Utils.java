/*
 * Static helpers for turning a URI into the path key that routes are matched by, and for finding
 * such a key in an array by exact match.
 */
package com.dorrotro.lib.router;

import android.net.Uri;

/**
 * 路由的 URI 工具
 */
public final class Utils {

    private Utils() {
    }

    /**
     * 路由路径：host 加 path。ixvirio://ixvirio.chat 为 "ixvirio.chat"，ixvirio:///router/react 为 "/router/react"
     */
    public static String getRouterPath(Uri uri) {
        if (uri == null) return "";
        String host = uri.getHost();
        String path = uri.getPath();
        // A null host or path counts as empty, so a URI with neither gives "", the same as a null
        // URI.
        return (host == null ? "" : host) + (path == null ? "" : path);
    }

    /**
     * paths 中是否有与 path 相同的一项
     */
    public static boolean contains(String[] paths, String path) {
        if (paths == null || path == null) return false;
        for (String item : paths) {
            if (path.equals(item)) return true;
        }
        return false;
    }
}
