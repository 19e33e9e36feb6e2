/*
 * URL and size of one image, icon or video, shared by MaterialEntity and ProviderEntity.
 */
package com.dorrotro.lib.ads.entity;

import java.io.Serializable;

/**
 * 广告素材资源（图片、图标、视频）
 */
public class ResourceEntity implements Serializable {

    private String url;
    /**
     * Width and height are 0 when the JSON omits them.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
        // Prints all three fields for logging.
        return "ResourceEntity{url='" + url + "', width=" + width + ", height=" + height + '}';
    }
}
