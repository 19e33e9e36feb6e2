/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): where the disk cache is.
 */
package com.facebook.cache.disk;

import android.content.Context;

import java.io.File;

/**
 * Records only the disk cache's folder, by default image_cache under the app's cache directory;
 * the size and index setters ignore their arguments, unlike Fresco, which applies them.
 */
public class DiskCacheConfig {

    private final File baseDirectory;

    private DiskCacheConfig(Builder builder) {
        this.baseDirectory = new File(builder.baseDirectoryPath, builder.baseDirectoryName);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public File getBaseDirectory() {
        return baseDirectory;
    }

    public static class Builder {
        private File baseDirectoryPath;
        private String baseDirectoryName = "image_cache";

        private Builder(Context context) {
            baseDirectoryPath = context.getApplicationContext().getCacheDir();
        }

        public Builder setBaseDirectoryPath(File baseDirectoryPath) {
            this.baseDirectoryPath = baseDirectoryPath;
            return this;
        }

        public Builder setBaseDirectoryName(String baseDirectoryName) {
            this.baseDirectoryName = baseDirectoryName;
            return this;
        }

        /**
         * The stand-in keeps no images, so the size limits change nothing.
         */
        public Builder setMaxCacheSize(long maxCacheSize) {
            return this;
        }

        public Builder setMaxCacheSizeOnLowDiskSpace(long maxCacheSizeOnLowDiskSpace) {
            return this;
        }

        public Builder setMaxCacheSizeOnVeryLowDiskSpace(long maxCacheSizeOnVeryLowDiskSpace) {
            return this;
        }

        public Builder setIndexPopulateAtStartupEnabled(boolean indexPopulateAtStartupEnabled) {
            return this;
        }

        public DiskCacheConfig build() {
            return new DiskCacheConfig(this);
        }
    }
}
