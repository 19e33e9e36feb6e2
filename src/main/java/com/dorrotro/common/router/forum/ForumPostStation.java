/*
 * Stands for the posting page in the router and adds no fields, keys or readers. An instance is
 * rebuilt from a parcel by creating it empty and calling the inherited setDataFromParcel.
 */
package com.dorrotro.common.router.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Forum模块发帖页跳转站
 * The page reads only the parameters every station carries.
 */
public class ForumPostStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumPostStation>() {
        @Override
        public ForumPostStation createFromParcel(Parcel in) {
            ForumPostStation station = new ForumPostStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumPostStation[] newArray(int size) {
            return new ForumPostStation[size];
        }
    };
}
