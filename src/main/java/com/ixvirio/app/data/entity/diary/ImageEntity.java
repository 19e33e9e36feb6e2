package com.ixvirio.app.data.entity.diary;

/**
 * An image of a diary as the server keeps it in the diary's ext_info: {"url", "width", "height"}.
 */
public class ImageEntity {
    private String url;
    private int width;
    private int height;

    public ImageEntity(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
