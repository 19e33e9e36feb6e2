/*
 * Holds one row of the STICKER_DBENTITY table as a plain mutable object that StickerDBEntityDao
 * fills from a cursor and reads back when it binds statements. Each field maps to one column. The
 * DAO stores the three boolean fields as 0 or 1, and stores a null String or id as SQL NULL.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A sticker pack of the sticker store kept in the user database.
 */
@Entity
public class StickerDBEntity {
    /**
     * Null until the row is first inserted. The DAO treats a null id as having no key, lets SQLite
     * pick the row id and then writes that id back through setId.
     */
    @Id
    private Long id;
    private String name;
    private String intro;
    private String thumbUrl;
    private String coverUrl;
    private String coverBgUrl;
    /**
     * Primitive fields like this one have NOT NULL columns and are always bound, so an entity
     * built with the empty constructor stores 0 or false for them rather than NULL.
     */
    private int count;
    /**
     * Stored as TEXT and may be null, unlike price and vipPrice, which are ints.
     */
    private String free;
    private int price;
    private int vipPrice;
    private boolean purchased;
    private int sort;
    private boolean isNew;
    private boolean isDownload;
    /**
     * Kept as a long and stored in an INTEGER column, so the full 64-bit value survives a round
     * trip.
     */
    private long updateTs;
    private String zipUrl;
    private String localPath;

    /**
     * Parameter order matches the columns 0 to 16 that StickerDBEntityDao.readEntity reads, so
     * adding or moving a field means changing both together.
     */
    public StickerDBEntity(Long id, String name, String intro, String thumbUrl, String coverUrl, String coverBgUrl, int count, String free, int price, int vipPrice, boolean purchased, int sort, boolean isNew, boolean isDownload, long updateTs, String zipUrl, String localPath) {
        this.id = id;
        this.name = name;
        this.intro = intro;
        this.thumbUrl = thumbUrl;
        this.coverUrl = coverUrl;
        this.coverBgUrl = coverBgUrl;
        this.count = count;
        this.free = free;
        this.price = price;
        this.vipPrice = vipPrice;
        this.purchased = purchased;
        this.sort = sort;
        this.isNew = isNew;
        this.isDownload = isDownload;
        this.updateTs = updateTs;
        this.zipUrl = zipUrl;
        this.localPath = localPath;
    }

    /**
     * Leaves id and every String field null, and the numbers and flags at 0 or false.
     */
    public StickerDBEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverBgUrl() {
        return this.coverBgUrl;
    }

    public void setCoverBgUrl(String coverBgUrl) {
        this.coverBgUrl = coverBgUrl;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFree() {
        return this.free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVipPrice() {
        return this.vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Named getPurchased rather than isPurchased; the DAO calls this name when it binds column
     * PURCHASED.
     */
    public boolean getPurchased() {
        return this.purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public long getUpdateTs() {
        return this.updateTs;
    }

    public void setUpdateTs(long updateTs) {
        this.updateTs = updateTs;
    }

    public String getZipUrl() {
        return this.zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String toString() {
        // Lists every field, with String values in single quotes, so a null String shows as
        // 'null'.
        return "StickerDBEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", intro='" + intro + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", coverBgUrl='" + coverBgUrl + '\'' +
                ", count=" + count +
                ", free='" + free + '\'' +
                ", price=" + price +
                ", vipPrice=" + vipPrice +
                ", purchased=" + purchased +
                ", sort=" + sort +
                ", isNew=" + isNew +
                ", isDownload=" + isDownload +
                ", updateTs=" + updateTs +
                ", zipUrl='" + zipUrl + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }
}
