/*
 * Jump station for the album module's photo-posting page. It has no fields of its own, and its
 * CREATOR rebuilds a parcelled station as PostPhotoStation.
 */
package com.dorrotro.common.router.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Album模块发布照片页跳转站
 * The page reads only the parameters every station carries.
 */
public class PostPhotoStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<PostPhotoStation>() {
        @Override
        public PostPhotoStation createFromParcel(Parcel in) {
            PostPhotoStation station = new PostPhotoStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public PostPhotoStation[] newArray(int size) {
            return new PostPhotoStation[size];
        }
    };
}
