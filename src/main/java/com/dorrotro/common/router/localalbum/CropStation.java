/*
 * Routes to the crop page and adds no fields, so BaseStation alone handles its data in Bundles and
 * parcels.
 */
package com.dorrotro.common.router.localalbum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * LocalAlbum模块裁剪页跳转站
 * The page reads only the parameters every station carries.
 */
public class CropStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<CropStation>() {
        @Override
        public CropStation createFromParcel(Parcel in) {
            CropStation station = new CropStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public CropStation[] newArray(int size) {
            // Java fills the new array's slots with null.
            return new CropStation[size];
        }
    };
}
