/*
 * Points the router at the forum home page without any fields of its own. BaseStation handles
 * everything it carries, and CREATOR restores it through setDataFromParcel on a new instance.
 */
package com.dorrotro.common.router.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Forum模块首页跳转站
 * The page reads only the parameters every station carries.
 */
public class ForumStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumStation>() {
        @Override
        public ForumStation createFromParcel(Parcel in) {
            ForumStation station = new ForumStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumStation[] newArray(int size) {
            return new ForumStation[size];
        }
    };
}
