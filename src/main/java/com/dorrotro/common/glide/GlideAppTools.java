package com.dorrotro.common.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.security.MessageDigest;

/**
 * Finds the files of remote images on disk: the bytes Glide keeps in its disk cache for a url
 * (see GlideOptionsExtension.defaultOptions), or a local file given for the url with cacheToDisc
 * (e.g. the picture just uploaded), which GlideUriBuilder then loads instead of downloading.
 */
public final class GlideAppTools {

    private static final String SEED_DIR = "image_seed_cache";
    private static final SafeKeyGenerator SAFE_KEY_GENERATOR = new SafeKeyGenerator();

    private GlideAppTools() {
    }

    public static boolean hasDiskCacheFile(String url) {
        return getDiskCacheFile(url) != null;
    }

    /**
     * The file holding the image of url, or null when it is on neither cache.
     */
    public static File getDiskCacheFile(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        String safeKey = safeKey(url);
        File glideFile = new File(new File(Utils.getApp().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR), safeKey + ".0");
        if (glideFile.isFile()) {
            return glideFile;
        }
        File seedFile = seedFile(safeKey);
        return seedFile.isFile() ? seedFile : null;
    }

    /**
     * Whether the WebP form GlideUriBuilder loads for url (or its local file) is on disk.
     */
    public static boolean hasDiskCacheWebpFile(String url) {
        return getDiskCacheWebpFile(url) != null;
    }

    public static File getDiskCacheWebpFile(String url) {
        Object model = new GlideUriBuilder(url).build();
        if (model instanceof GlideUrl) {
            return getDiskCacheFile(((GlideUrl) model).toStringUrl());
        }
        return model instanceof File && ((File) model).isFile() ? (File) model : null;
    }

    /**
     * Keeps the local file at path as the image of url.
     */
    public static boolean cacheToDisc(String url, String path) {
        if (StringUtils.isEmpty(url) || !FileUtils.isFileExists(path)) {
            return false;
        }
        File target = seedFile(safeKey(url));
        FileUtils.createOrExistsDir(target.getParentFile());
        boolean copied = FileUtils.copyFile(new File(path), target);
        LogUtil.d("cacheToDisc url:{} path:{} result:{}", url, path, copied);
        return copied;
    }

    /**
     * The local file given with cacheToDisc for url, or null.
     */
    static File getSeedFile(String url) {
        File file = seedFile(safeKey(url));
        return file.isFile() ? file : null;
    }

    private static File seedFile(String safeKey) {
        return new File(new File(Utils.getApp().getCacheDir(), SEED_DIR), safeKey);
    }

    /**
     * The name Glide's disk cache gives the original bytes of url (its data cache key with no
     * signature).
     */
    private static String safeKey(String url) {
        return SAFE_KEY_GENERATOR.getSafeKey(new UrlKey(new GlideUrl(url)));
    }

    private static final class UrlKey implements Key {
        private final GlideUrl url;

        UrlKey(GlideUrl url) {
            this.url = url;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            url.updateDiskCacheKey(messageDigest);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof UrlKey && url.equals(((UrlKey) o).url);
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }
    }
}
