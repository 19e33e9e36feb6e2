/*
 * Routes to the forum settings page and carries only base station data, adding no keys or readers.
 * A parcel is turned back into an instance by a blank constructor call followed by
 * setDataFromParcel.
 */
package com.dorrotro.common.router.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Forum模块设置页跳转站
 * The page reads only the parameters every station carries.
 */
public class ForumSettingStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumSettingStation>() {
        @Override
        public ForumSettingStation createFromParcel(Parcel in) {
            ForumSettingStation station = new ForumSettingStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumSettingStation[] newArray(int size) {
            return new ForumSettingStation[size];
        }
    };
}
