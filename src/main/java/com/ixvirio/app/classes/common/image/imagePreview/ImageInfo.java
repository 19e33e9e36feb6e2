/*
 * Plain mutable holder of one previewed image's width, height, original flag and URL, with no
 * checks. The fields start as 0, false and null until they are set.
 */
package com.ixvirio.app.classes.common.image.imagePreview;

/**
 * A previewed image: its size, whether it is the original, and its URL.
 */
public class ImageInfo {
    private int w;
    private int h;
    private boolean original;
    private String url;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
