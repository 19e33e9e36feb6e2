package com.dorrotro.common.glide;

import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;
import com.dorrotro.common.glide.listener.ImageProgressListener;
import com.dorrotro.common.glide.listener.ProgressGlideUrl;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.StringUtils;

import java.io.File;

/**
 * Turns an image address of the app into a model Glide loads: a remote url, a local path, a
 * content/file uri, or a bare storage key (on the image server, key "imageBaseURL"). Images of
 * the image server are asked for in WebP unless the original is wanted. A remote image given a
 * local file with GlideAppTools.cacheToDisc loads from that file.
 */
public class GlideUriBuilder {

    private static final String WEBP = "format/webp";

    private final String url;
    private final boolean original;
    private ImageProgressListener progressListener;

    public GlideUriBuilder(String url) {
        this(url, false);
    }

    /**
     * @param listener told how much of a remote image has arrived (see ProgressModelLoader)
     */
    public GlideUriBuilder(String url, ImageProgressListener listener) {
        this(url, false, listener);
    }

    public GlideUriBuilder(String url, boolean original, ImageProgressListener listener) {
        this(url, original);
        this.progressListener = listener;
    }

    /**
     * @param original load the image as stored, not converted to WebP
     */
    public GlideUriBuilder(String url, boolean original) {
        this.url = url;
        this.original = original;
    }

    /**
     * @return GlideUrl, File or Uri; null when there is no address
     */
    public Object build() {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("/")) {
            return new File(url);
        }
        if (url.contains("://") && !isRemote(url)) {
            return Uri.parse(url);
        }
        String full = isRemote(url) ? url : toImageServerUrl(url);
        File local = GlideAppTools.getSeedFile(full);
        if (local != null) {
            return local;
        }
        String remote = original ? full : toWebp(full);
        return progressListener != null ? new ProgressGlideUrl(remote, progressListener) : new GlideUrl(remote);
    }

    /**
     * A file on the device (path or non-http uri), or no address.
     */
    static boolean isLocal(String url) {
        return StringUtils.isEmpty(url) || url.startsWith("/") || (url.contains("://") && !isRemote(url));
    }

    static boolean isRemote(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The WebP form of an image server url: a plain url gets "?imageMogr2/format/webp", a sized
     * one ("?imageView2/...") gets "/format/webp"; other urls are left as they are.
     */
    static String toWebp(String url) {
        if (url.contains(WEBP) || url.endsWith(".gif")) {
            return url;
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return url + "?imageMogr2/" + WEBP;
        }
        if (url.startsWith("imageView2/", query + 1)) {
            return url + "/" + WEBP;
        }
        return url;
    }

    /**
     * The full url of a bare storage key on the image server.
     */
    static String toImageServerUrl(String key) {
        String base = AppTools.getNetExecutors().getHttpExecutor().getServerAddress("imageBaseURL");
        return base + (key.startsWith("/") ? key : "/" + key);
    }
}
