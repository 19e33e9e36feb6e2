/*
 * Routes to the image crop page with no fields of its own; all its data is read and written by
 * BaseStation.
 */
package com.dorrotro.common.router.localalbum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * LocalAlbum模块图片裁剪页跳转站
 * The page reads only the parameters every station carries.
 */
public class CropImageStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<CropImageStation>() {
        @Override
        public CropImageStation createFromParcel(Parcel in) {
            // Starts empty; BaseStation's setDataFromParcel fills it from the parcel.
            CropImageStation station = new CropImageStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public CropImageStation[] newArray(int size) {
            return new CropImageStation[size];
        }
    };
}
