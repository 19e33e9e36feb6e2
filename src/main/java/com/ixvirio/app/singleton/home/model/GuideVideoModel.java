/*
 * Carries a guide video's cover and video addresses, a save path and an exists flag, and lets
 * Android pass it between components as a Parcel by writing and reading the four fields in one
 * fixed order.
 */
package com.ixvirio.app.singleton.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideVideoModel implements Parcelable {

    public String coverUrl;
    public String videoUrl;
    public String savePath;
    public boolean exists;

    /**
     * Reads fields in the exact order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    protected GuideVideoModel(Parcel in) {
        coverUrl = in.readString();
        videoUrl = in.readString();
        savePath = in.readString();
        exists = in.readByte() != 0;
    }

    public static final Creator<GuideVideoModel> CREATOR = new Creator<GuideVideoModel>() {
        @Override
        public GuideVideoModel createFromParcel(Parcel in) {
            return new GuideVideoModel(in);
        }

        @Override
        public GuideVideoModel[] newArray(int size) {
            return new GuideVideoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverUrl);
        dest.writeString(videoUrl);
        dest.writeString(savePath);
        dest.writeByte((byte) (exists ? 1 : 0));
    }

    public GuideVideoModel() {
    }
}
