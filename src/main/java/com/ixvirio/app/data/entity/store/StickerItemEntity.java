package com.ixvirio.app.data.entity.store;

import com.google.gson.annotations.SerializedName;

/**
 * One sticker of a pack as the store API answers it.
 */
public class StickerItemEntity {
    private long id;
    @SerializedName("sticker_id")
    private long stickerId;
    private int rank;
    private String url;

    public long getId() {
        return id;
    }

    public long getStickerId() {
        return stickerId;
    }

    public int getRank() {
        return rank;
    }

    public String getUrl() {
        return url;
    }
}
