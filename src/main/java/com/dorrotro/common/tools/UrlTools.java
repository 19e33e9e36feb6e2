/*
 * Cuts a URL down to its last path segment; it keeps no state and never returns null.
 */
package com.dorrotro.common.tools;

/**
 * Pieces of URLs.
 */
public final class UrlTools {

    private UrlTools() {
    }

    /**
     * The last path segment without query or fragment: "http://h/a/b.png?x=1" gives "b.png".
     */
    public static String getLastPath(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) end = query;
        int fragment = path.indexOf('#');
        // A '#' moves the end only when it comes before '?', so "a/b#c?d" ends at the '#' and
        // gives "b".
        if (fragment >= 0 && fragment < end) end = fragment;
        path = path.substring(0, end);
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
