package com.dorrotro.common.glide;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.Priority;

/**
 * The app's request options, available on GlideApp's requests.
 */
@GlideExtension
public final class GlideOptionsExtension {

    private GlideOptionsExtension() {
    }

    /**
     * Remote images keep their original bytes in the disk cache (GlideAppTools finds them by url);
     * local files are read again each time.
     */
    @GlideOption
    public static BaseRequestOptions<?> defaultOptions(BaseRequestOptions<?> options, String url) {
        if (GlideUriBuilder.isLocal(url)) {
            return options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return options.diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Loading ahead of showing: low priority, original bytes to the disk cache.
     */
    @GlideOption
    public static BaseRequestOptions<?> preloadOptions(BaseRequestOptions<?> options) {
        return options.priority(Priority.LOW).diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * A circle of size x size pixels.
     */
    @GlideOption
    public static BaseRequestOptions<?> circleCrop(BaseRequestOptions<?> options, int size) {
        return options.override(size).circleCrop();
    }

    /**
     * Glide's default decoding (format and down-sampling).
     */
    @GlideOption
    public static BaseRequestOptions<?> decodeDefault(BaseRequestOptions<?> options) {
        return options.format(DecodeFormat.DEFAULT).downsample(DownsampleStrategy.DEFAULT);
    }
}
