package com.ixvirio.app.diary.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a diary: its URL ("file://" + path while it is not uploaded yet) and its size in
 * pixels as stored; needRotate tells that the file is shown turned by 90 or 270 degrees, so width
 * and height are to be swapped.
 */
public class ImageModel implements Parcelable {

    private String url;
    private int width;
    private int height;
    private boolean needRotate;

    public ImageModel() {
    }

    public ImageModel(String url, int width, int height, boolean needRotate) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.needRotate = needRotate;
    }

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

    public boolean isNeedRotate() {
        return needRotate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte(needRotate ? (byte) 1 : (byte) 0);
    }

    protected ImageModel(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        needRotate = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
