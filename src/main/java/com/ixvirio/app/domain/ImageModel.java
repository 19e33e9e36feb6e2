package com.ixvirio.app.domain;

/**
 * An uploaded image: its key on the image server, its URL and its size in pixels.
 */
public class ImageModel {
    private String key;
    private String url;
    private int width;
    private int height;

    public ImageModel() {
    }

    public ImageModel(String key, String url, int width, int height) {
        this.key = key;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The address the key is appended to (the URL without its key, e.g. "http://host/").
     */
    public String getBase_url() {
        if (url != null && key != null && url.endsWith(key)) {
            return url.substring(0, url.length() - key.length());
        }
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "ImageModel{key='" + key + "', url='" + url + "', width=" + width + ", height=" + height + '}';
    }
}
