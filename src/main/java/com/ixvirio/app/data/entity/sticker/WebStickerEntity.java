package com.ixvirio.app.data.entity.sticker;

import com.google.gson.annotations.SerializedName;

/**
 * One web sticker as the sticker search answers it: the picture to send, its still and animated
 * thumbnails and its size in pixels.
 */
public class WebStickerEntity {
    @SerializedName("main")
    private String main;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("gif_thumb")
    private String gifThumb;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public String getMain() {
        return main;
    }

    public String getThumb() {
        return thumb;
    }

    public String getGifThumb() {
        return gifThumb;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
