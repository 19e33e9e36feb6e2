/*
 * Gson target for one store sticker pack, which StickerEntityDataMapper copies field for field
 * into StickerData; the setters also allow building one by hand.
 */
package com.ixvirio.app.data.entity.store;

import com.google.gson.annotations.SerializedName;

/**
 * A sticker pack as the store API answers it.
 */
public class StickerEntity {
    private int id;
    private String name;
    private String intro;
    @SerializedName("thumb_url")
    private String thumbUrl;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("cover_bg_url")
    private String coverBgUrl;
    private int count;
    /**
     * Kept as text, unlike the numeric price fields, and passed on unchanged.
     */
    private String free;
    private int price;
    @SerializedName("vip_price")
    private int vipPrice;
    /**
     * A key missing from the answer reads as false.
     */
    private boolean purchased;
    /**
     * Copied as it is to StickerData and the row; this class does not order by it.
     */
    private int sort;
    /**
     * Named newSticker in Java; the mapper reads it through isNewSticker into StickerData's new
     * flag.
     */
    @SerializedName("is_new")
    private boolean newSticker;
    /**
     * Reaches the database row through StickerData, where StickerDatabaseImpl sorts downloaded
     * packs by it, largest first.
     */
    @SerializedName("update_ts")
    private long updateTs;
    /**
     * Passed through to the row together with the local path the caller gives transformToDB.
     */
    @SerializedName("zip_url")
    private String zipUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverBgUrl() {
        return coverBgUrl;
    }

    public void setCoverBgUrl(String coverBgUrl) {
        this.coverBgUrl = coverBgUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isNewSticker() {
        return newSticker;
    }

    public void setNewSticker(boolean newSticker) {
        this.newSticker = newSticker;
    }

    public long getUpdateTs() {
        return updateTs;
    }

    public void setUpdateTs(long updateTs) {
        this.updateTs = updateTs;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
