/*
 * Gives the forum collection page its own station type with no extra parameters, so bundles, links
 * and parcels fill only the base fields. CREATOR lets Android rebuild it by calling
 * setDataFromParcel on a fresh instance.
 */
package com.dorrotro.common.router.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Forum模块收藏页跳转站
 * The page reads only the parameters every station carries.
 */
public class ForumCollectionStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumCollectionStation>() {
        @Override
        public ForumCollectionStation createFromParcel(Parcel in) {
            ForumCollectionStation station = new ForumCollectionStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumCollectionStation[] newArray(int size) {
            return new ForumCollectionStation[size];
        }
    };
}
