package com.dorrotro.common.glide.listener;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * A remote image whose download progress goes to a listener. It caches under the same key as a
 * plain GlideUrl of the same address.
 */
public class ProgressGlideUrl extends GlideUrl {
    private final ImageProgressListener listener;

    public ProgressGlideUrl(String url, ImageProgressListener listener) {
        super(url);
        this.listener = listener;
    }

    public ImageProgressListener getListener() {
        return listener;
    }
}
