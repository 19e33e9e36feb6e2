/*
 * Stand-in for Fresco's image pipeline (see Fresco): it holds no images, so clearing empties
 * nothing; it remembers whether requests are paused.
 */
package com.facebook.imagepipeline.core;

public class ImagePipeline {
    private volatile boolean paused;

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
    }
}
