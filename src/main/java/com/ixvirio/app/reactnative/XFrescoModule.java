/*
 * React Native native module named FrescoModule that sets up Fresco's image pipeline once per
 * process and clears Fresco's memory caches when the host is destroyed. initialize registers the
 * module as a lifecycle listener. Then, only if Fresco is not yet initialized, it builds a disk
 * cache under the app's cache path and an OkHttp-backed pipeline config whose bitmap memory limits
 * come from BitmapMemoryCacheParamsSupplier. A config passed to the constructor takes precedence
 * over the built one. onHostDestroy hands off to clearSensitiveData when mClearOnDestroy is set.
 */
package com.ixvirio.app.reactnative;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.internal.Suppliers;
import com.facebook.common.logging.FLog;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.common.ModuleDataCleaner;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@ReactModule(name = "FrescoModule")
public class XFrescoModule extends ReactContextBaseJavaModule implements ModuleDataCleaner.Cleanable, LifecycleEventListener {
    /**
     * When true, onHostDestroy clears Fresco's memory caches; the single-argument constructor sets
     * it to true.
     */
    private final boolean mClearOnDestroy;
    /**
     * Optional caller-supplied pipeline config; when non-null it is passed to Fresco.initialize in
     * place of the config built in initialize.
     */
    @Nullable
    private ImagePipelineConfig mConfig;

    public XFrescoModule(ReactApplicationContext reactContext) {
        this(reactContext, true, null);
    }

    public XFrescoModule(ReactApplicationContext reactContext, boolean clearOnDestroy) {
        this(reactContext, clearOnDestroy, null);
    }

    public XFrescoModule(ReactApplicationContext reactContext, boolean clearOnDestroy, @Nullable ImagePipelineConfig config) {
        super(reactContext);
        this.mClearOnDestroy = clearOnDestroy;
        this.mConfig = config;
    }

    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
        // Fresco is process-wide, so a later instance of this module skips setup here. In that
        // case neither mConfig nor the built config is applied, and the pipeline that already
        // exists stays in use.
        if (!Fresco.hasBeenInitialized()) {
            //磁盘缓存配置：
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(Utils.getApp())
                    .setBaseDirectoryPath(new File(AppTools.getBaseCachePath()))
                    .setBaseDirectoryName("fresco")
                    .setMaxCacheSize(64 * ByteConstants.MB)//默认缓存的最大大小
                    .setMaxCacheSizeOnLowDiskSpace(32 * ByteConstants.MB)//缓存的最大大小,使用设备时低磁盘空间
                    .setMaxCacheSizeOnVeryLowDiskSpace(16 * ByteConstants.MB)//缓存的最大大小,当设备极低磁盘空间
                    .setIndexPopulateAtStartupEnabled(true)
                    .build();

            //图片缓存配置：
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(Utils.getApp(),AppTools.getOkHttpClient())
                    .setDownsampleEnabled(true)
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .experiment().setBitmapPrepareToDraw(true, 0, Integer.MAX_VALUE, true)
                    .experiment().setSmartResizingEnabled(Suppliers.BOOLEAN_TRUE)
                    .setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheParamsSupplier((ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE)));

            // Request logging and verbose Fresco logging are only turned on for the "develop"
            // build type. The listener set has to be attached before the builder is built below,
            // or it has no effect.
            if (AppTools.getBuildType().equals("develop")){
                Set<RequestListener> listeners = new HashSet<>();
                listeners.add(new RequestLoggingListener());
                builder.setRequestListeners(listeners);
                FLog.setMinimumLoggingLevel(FLog.VERBOSE);
            }

            // The builder is assembled even when mConfig is set, but build() is only called when
            // mConfig is null.
            Fresco.initialize(Utils.getApp(), this.mConfig != null ? this.mConfig : builder.build());
        }
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        if (Fresco.hasBeenInitialized() && this.mClearOnDestroy) {
            this.clearSensitiveData();
        }
    }

    @Override
    public void clearSensitiveData() {
        // Does nothing until Fresco has been initialized. Only the memory caches are dropped; the
        // on-disk "fresco" cache directory is kept.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    @Override
    public String getName() {
        // Same name as the stock React Native Fresco module that XMainReactPackage removes, so JS
        // reaches this module under the usual name; it must stay equal to the @ReactModule name.
        return "FrescoModule";
    }


    /**
     * Gives Fresco its bitmap memory-cache limits: a total size picked from the device memory
     * class, plus four fixed limits.
     */
    static class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
        private static final int MAX_CACHE_ENTRIES = 128;
        private static final int MAX_CACHE_EVICTION_ENTRIES = 64;
        private static final int MAX_CACHE_ENTRIES_SIZE = 8 * ByteConstants.MB;
        private static final int MAX_CACHE_EVICTION_SIZE = 8 * ByteConstants.MB;
        private final ActivityManager mActivityManager;

        BitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
            this.mActivityManager = activityManager;
        }

        @Override
        public MemoryCacheParams get() {
            // Arguments are positional in the order MemoryCacheParams declares, with the
            // memory-class-based total size first.
            return new MemoryCacheParams(this.getMaxCacheSize(), MAX_CACHE_ENTRIES, MAX_CACHE_ENTRIES_SIZE, MAX_CACHE_EVICTION_ENTRIES, MAX_CACHE_EVICTION_SIZE);
        }

        private int getMaxCacheSize() {
            // getMemoryClass is in megabytes, so a class of 48 gives 48 MB here.
            int maxMemory = Math.min(this.mActivityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
            // Tiers: below 32 MB gives a 4 MB cache, below 64 MB gives 6 MB, otherwise 32 MB. For
            // example, class 48 gives 6 MB and class 256 gives 32 MB.
            if (maxMemory < 32 * ByteConstants.MB) {
                return 4 * ByteConstants.MB;
            } else {
                return maxMemory < 64 * ByteConstants.MB ? 6 * ByteConstants.MB : 32 * ByteConstants.MB;
            }

        }
    }
}
