package com.dorrotro.common.glide.listener;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide request listener with simpler callbacks. It is made for one request just before that
 * request starts, so onLoadingStarted is called when it is created. The callbacks come on the main
 * thread, also for requests without a view (submit()), whose listener Glide calls on its own thread.
 */
public class SimpleLoadingListener<T> implements RequestListener<T> {

    public SimpleLoadingListener() {
        onLoadingStarted();
    }

    public void onLoadingStarted() {
    }

    public void onLoadingFailed(Exception e) {
    }

    public void onLoadingComplete(T data) {
    }

    /**
     * Returns false, so the target still shows the error drawable.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        runOnMain(() -> onLoadingFailed(e));
        return false;
    }

    /**
     * Returns false, so the target still shows the image.
     */
    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        runOnMain(() -> onLoadingComplete(resource));
        return false;
    }

    private static void runOnMain(Runnable callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}
