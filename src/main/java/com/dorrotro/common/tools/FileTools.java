package com.dorrotro.common.tools;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;

/**
 * Files of the app's private storage and conversion between paths and file URIs.
 */
public final class FileTools {

    private static final String FILE_SCHEME = "file://";

    private FileTools() {
    }

    /**
     * A file shared by all accounts, in the app's files directory.
     */
    public static File getCommonFile(String name) {
        return new File(Utils.getApp().getFilesDir(), name);
    }

    /**
     * Path of a file in the logged-in account's directory (files/&lt;uid&gt;/name).
     */
    public static String getUserPath(String name) {
        File dir = new File(Utils.getApp().getFilesDir(), String.valueOf(AccountManager.getAccount().getUid()));
        FileUtils.createOrExistsDir(dir);
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * "file:///a/b.jpg" becomes "/a/b.jpg"; a plain path is returned as it is.
     */
    public static String toPath(String uriOrPath) {
        if (uriOrPath != null && uriOrPath.startsWith(FILE_SCHEME)) {
            return uriOrPath.substring(FILE_SCHEME.length());
        }
        return uriOrPath;
    }

    /**
     * "/a/b.jpg" becomes "file:///a/b.jpg"; a value that already has a scheme is returned as it is.
     */
    public static String toUri(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return FILE_SCHEME + path;
    }
}
