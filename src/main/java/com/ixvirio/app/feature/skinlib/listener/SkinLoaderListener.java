package com.ixvirio.app.feature.skinlib.listener;

/**
 * Progress of loading a skin; called on the main thread.
 */
public interface SkinLoaderListener {
    void onStart();

    void onSuccess();

    void onProgress(int progress);

    void onFailed(String message);
}
