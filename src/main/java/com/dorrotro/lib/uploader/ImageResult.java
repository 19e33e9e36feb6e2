/*
 * Immutable value holding an uploaded file's key, URL and pixel size.
 * UploadResponse.parseImageResult creates it, with 0 for any size it cannot read. toString prints
 * the size as WxH, e.g. 640x480.
 */
package com.dorrotro.lib.uploader;

/**
 * 上传后的图片：存储键、访问地址与像素尺寸（不是图片时为 0）。
 */
public class ImageResult {

    private final String key;
    private final String url;
    private final int width;
    private final int height;

    public ImageResult(String key, String url, int width, int height) {
        this.key = key;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getKey() {
        return key;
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

    @Override
    public String toString() {
        return "ImageResult{key='" + key + "', url='" + url + "', " + width + "x" + height + "}";
    }
}
