/*
 * Mutable holder for one store sticker pack, with a getter and setter per field. It has no
 * SerializedName keys, so any JSON must use the Java field names exactly as they are. The new and
 * downloaded flags each have two getters, isX and getX, that read the same field, so either style
 * of bean access gets the same value.
 */
package com.ixvirio.app.domain.model.store;


/**
 * A sticker pack of the store: what it is, its price, whether the user bought and downloaded it, and
 * its order among the user's packs (sort, updateTs).
 */
public class StickerData {
    private int id;
    private String name;
    private String intro;
    private String thumbUrl;
    private String coverUrl;
    private String coverBgUrl;
    private int count;
    /**
     * A String, not a boolean, so it is passed through as text and never parsed here.
     */
    private String free;
    /**
     * price and vipPrice are plain ints; this class shows no unit or currency for them and never
     * compares them.
     */
    private int price;
    private int vipPrice;
    private boolean purchased;
    private int sort;
    /**
     * Read and written through isNew, getNew and setNew. Because there is no SerializedName, Gson
     * maps it from the key newSticker, not from new.
     */
    private boolean newSticker;
    private boolean download;
    private long updateTs;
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

    public boolean isNew() {
        return newSticker;
    }

    public void setNew(boolean isNew) {
        this.newSticker = isNew;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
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

    /**
     * Same as {@link #isNew()}.
     */
    public boolean getNew() {
        // Reads the same field as isNew, so the two getters cannot disagree.
        return newSticker;
    }

    /**
     * Same as {@link #isDownload()}.
     */
    public boolean getDownload() {
        // Reads the same field as isDownload; any logic added to one of these getters would have
        // to be added to the other to keep them equal.
        return download;
    }
}
