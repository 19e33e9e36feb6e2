/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): the settings of the image
 * pipeline. The stand-in pipeline keeps no images, so only the disk cache's place is used (it is
 * what clearing the disk caches removes).
 */
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.listener.RequestListener;

import java.util.Set;

/**
 * Keeps only the main disk cache settings, defaulting to a folder under the app's cache directory,
 * whose folder Fresco.initialize hands to the pipeline; every other setter returns the builder
 * unchanged, unlike Fresco, which applies them.
 */
public class ImagePipelineConfig {

    private final DiskCacheConfig mainDiskCacheConfig;

    private ImagePipelineConfig(Builder builder) {
        this.mainDiskCacheConfig = builder.mainDiskCacheConfig;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public DiskCacheConfig getMainDiskCacheConfig() {
        return mainDiskCacheConfig;
    }

    public static class Builder {
        private final ImagePipelineExperiments.Builder experiments = new ImagePipelineExperiments.Builder(this);
        private DiskCacheConfig mainDiskCacheConfig;

        Builder(Context context) {
            this.mainDiskCacheConfig = DiskCacheConfig.newBuilder(context).build();
        }

        public Builder setDownsampleEnabled(boolean downsampleEnabled) {
            return this;
        }

        public Builder setResizeAndRotateEnabledForNetwork(boolean resizeAndRotateEnabledForNetwork) {
            return this;
        }

        public Builder setBitmapsConfig(Bitmap.Config config) {
            return this;
        }

        public Builder setMainDiskCacheConfig(DiskCacheConfig mainDiskCacheConfig) {
            this.mainDiskCacheConfig = mainDiskCacheConfig;
            return this;
        }

        public Builder setBitmapMemoryCacheParamsSupplier(Supplier<MemoryCacheParams> supplier) {
            return this;
        }

        public Builder setRequestListeners(Set<RequestListener> requestListeners) {
            return this;
        }

        public ImagePipelineExperiments.Builder experiment() {
            return experiments;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
