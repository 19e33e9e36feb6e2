package com.dorrotro.common.glide;

import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.StringUtils;

import java.io.File;

/**
 * Turns an image address of the app into a model Glide loads: a remote url, a local path, a
 * content/file uri, or a bare storage key (on the image server, key "imageBaseURL"). A remote
 * image given a local file with GlideAppTools.cacheToDisc loads from that file.
 */
public class GlideUriBuilder {

    private final String url;

    public GlideUriBuilder(String url) {
        this.url = url;
    }

    /**
     * @return GlideUrl, File or Uri; null when there is no address
     */
    public Object build() {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        if (isRemote(url)) {
            File local = GlideAppTools.getSeedFile(url);
            return local != null ? local : new GlideUrl(url);
        }
        if (url.startsWith("/")) {
            return new File(url);
        }
        if (url.contains("://")) {
            return Uri.parse(url);
        }
        String full = toImageServerUrl(url);
        File local = GlideAppTools.getSeedFile(full);
        return local != null ? local : new GlideUrl(full);
    }

    static boolean isRemote(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The full url of an address: a bare storage key gets the image server's address.
     */
    static String toImageServerUrl(String key) {
        String base = AppTools.getNetExecutors().getHttpExecutor().getServerAddress("imageBaseURL");
        return base + (key.startsWith("/") ? key : "/" + key);
    }
}
