/*
 * Stand-in for Fresco's image pipeline (see Fresco): it holds no images in memory, so clearing
 * the memory caches empties nothing; clearing the disk caches empties the disk cache's folder
 * when the settings named one. It remembers whether requests are paused.
 */
package com.facebook.imagepipeline.core;

import java.io.File;

public class ImagePipeline {
    private final File diskCacheDirectory;
    private volatile boolean paused;

    public ImagePipeline() {
        this(null);
    }

    public ImagePipeline(File diskCacheDirectory) {
        this.diskCacheDirectory = diskCacheDirectory;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void clearMemoryCaches() {
    }

    public void clearDiskCaches() {
        File[] files = diskCacheDirectory == null ? null : diskCacheDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
