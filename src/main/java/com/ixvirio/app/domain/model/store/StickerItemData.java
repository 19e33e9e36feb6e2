/*
 * Mutable holder for one sticker picture, with a getter and setter per field and no other logic.
 * Both of its ids are longs, while the id of StickerData is an int.
 */
package com.ixvirio.app.domain.model.store;

/**
 * One sticker (a picture) of a sticker pack.
 */
public class StickerItemData {
    private long id;
    private long stickerId;
    private int rank;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStickerId() {
        return stickerId;
    }

    public void setStickerId(long stickerId) {
        this.stickerId = stickerId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
