/*
 * Checks a picked image path before it is used, showing an error dialog and returning false when
 * the path is empty, the file is missing or empty, or the file is larger than MAX_FILE_SIZE. Paths
 * starting with "file" are parsed as URIs, and all others are read as plain file paths.
 */
package com.ixvirio.localalbum.tool;

import android.content.Context;

import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.localalbum.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public final class AlbumTools {
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; a file of exactly that size still passes.
     */
    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;

    /**
     * The first failing check decides the message, and an empty path and a broken file both show
     * image_damaged.
     */
    public static boolean checkImageSize(Context context, String imagePath) {
        LogUtil.d("相册图片路径={}", imagePath);

        if (StringUtils.isEmpty(imagePath)) {
            TipDialogTools.showError(context, R.string.image_damaged);
            return false;
        }

        if (isBroken(imagePath)) {
            TipDialogTools.showError(context, R.string.image_damaged);
            return false;
        }

        if (isBigger(imagePath)) {
            TipDialogTools.showError(context, R.string.image_exceeds_maximum);
            return false;
        }

        return true;
    }

    public static boolean isBroken(String path) {
        //判断损坏
        if (path.startsWith("file")) {
            URI uri;
            File file;
            try {
                // A string that does not parse as a URI counts as broken.
                uri = new URI(path);
                file = new File(uri);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return true;
            }
            return !file.exists() || file.length() <= 0;

        } else {
            return isBrokenOld(path);
        }
    }

    public static boolean isBigger(String path) {
        //判断过大
        if (path.startsWith("file")) {
            File file;
            URI uri;
            try {
                uri = new URI(path);
                file = new File(uri);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return true;
            }
            // A missing file is not too big here, because checkImageSize has already rejected it
            // in isBroken; a malformed URI counts as too big.
            return file.exists() && file.length() > MAX_FILE_SIZE;
        } else {
            return isBiggerOld(path);
        }
    }

    public static boolean isBrokenOld(String path) {
        File file = new File(path);
        return !file.exists() || file.length() <= 0;
    }

    public static boolean isBiggerOld(String path) {
        File file = new File(path);
        return file.exists() && file.length() > MAX_FILE_SIZE;
    }

    /**
     * Compares the lower-cased path, so "A.JPG" matches while "a.gif" and a path with no extension
     * do not.
     */
    public static boolean isImage(String path) {
        return path.toLowerCase().endsWith(".jpg")
                || path.toLowerCase().endsWith(".jpeg")
                || path.toLowerCase().endsWith(".png")
                || path.toLowerCase().endsWith(".webp");

    }
}
