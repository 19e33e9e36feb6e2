package com.dorrotro.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.dorrotro.common.glide.listener.ProgressModelLoader;

import java.io.InputStream;

/**
 * The app's Glide setup; Glide's annotation processor generates GlideApp from it and from
 * GlideOptionsExtension.
 */
@GlideModule
public final class IxvirioGlideModule extends AppGlideModule {

    /** Size of the image disk cache. */
    static final long DISK_CACHE_SIZE = 250L * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, DISK_CACHE_SIZE));
    }

    /** Remote images with a progress listener (GlideUriBuilder) load through ProgressModelLoader. */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(GlideUrl.class, InputStream.class, new ProgressModelLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
