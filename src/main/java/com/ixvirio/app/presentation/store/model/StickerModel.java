/*
 * Holds one sticker pack for the store screens and carries it between Android components as a
 * Parcelable. writeToParcel and read must list fields in the same order and with the same types,
 * because a Parcel is read by position. The Parcel constructor and CREATOR both route through
 * read. isMoveMode is UI state that lives only on the instance.
 */
package com.ixvirio.app.presentation.store.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表情商店数据模型
 */
public class StickerModel implements Parcelable {

    private int id;
    private String name;
    private String intro;
    private String thumbUrl;
    private String coverUrl;
    private String coverBgUrl;
    private int count;
    private String free;

    private int price;
    private int vipPrice;
    private boolean purchased;
    private int sort;
    private boolean isDownload;
    private boolean isNew;
    private long updateTs;
    private String zipUrl;

    /**
     * A UI-only flag that is not parceled, so a copy rebuilt from a Parcel always starts with it
     * false.
     */
    private boolean isMoveMode = false;


    public StickerModel(){}



    /**
     * Field initializers run before read, so any field that read does not assign keeps its
     * default: count and updateTs arrive as 0.
     */
    protected StickerModel(Parcel in) {
        read(in);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<StickerModel> CREATOR = new Creator<StickerModel>() {
        @Override
        public StickerModel createFromParcel(Parcel in) {
            return new StickerModel(in);
        }

        @Override
        public StickerModel[] newArray(int size) {
            return new StickerModel[size];
        }
    };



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

    public String getCoverBgUrl() {
        return coverBgUrl;
    }

    public void setCoverBgUrl(String coverBgUrl) {
        this.coverBgUrl = coverBgUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen values, leaving out count, updateTs and isMoveMode. The five display strings
     * go through isValid, so a null name is written as "" and reads back as "". free and zipUrl
     * are written as they are and can read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(free);
        dest.writeInt(sort);
        dest.writeInt(price);
        dest.writeInt(vipPrice);
        dest.writeString(isValid(name));
        dest.writeString(isValid(thumbUrl));
        dest.writeString(isValid(coverUrl));
        dest.writeString(isValid(coverBgUrl));
        dest.writeString(isValid(intro));
        // Each boolean is stored as one byte, 1 for true and 0 for false; read treats only 1 as
        // true.
        dest.writeByte((byte) (purchased ? 1 : 0));
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeString(zipUrl);
    }

    /**
     * Maps null to the empty string and returns any other string unchanged, e.g. null becomes ""
     * and "Cat" stays "Cat".
     */
    public String isValid(String str) {
        return  str == null ? "" : str;
    }


    /**
     * Must consume values in exactly the order writeToParcel produced them; changing the order or
     * adding a field on only one side shifts every later value. For example, swapping sort and
     * price would load the sort value into price.
     */
    public void read(Parcel in) {
        id = in.readInt();
        free = in.readString();
        sort = in.readInt();
        price = in.readInt();
        vipPrice = in.readInt();
        name = in.readString();
        thumbUrl = in.readString();
        coverUrl = in.readString();
        coverBgUrl = in.readString();
        intro = in.readString();
        purchased = in.readByte() == 1;
        isNew = in.readByte() == 1;
        isDownload = in.readByte() == 1;
        zipUrl = in.readString();
    }

    public boolean isMoveMode() {
        return isMoveMode;
    }

    public void setMoveMode(boolean moveMode) {
        isMoveMode = moveMode;
    }
}
