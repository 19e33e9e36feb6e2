/*
 * Registers the topic list page as a router target that carries nothing beyond the base fields; no
 * setter or key is defined here. CREATOR restores an instance by building it blank and handing the
 * parcel to setDataFromParcel.
 */
package com.dorrotro.common.router.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Forum模块话题列表页跳转站
 * The page reads only the parameters every station carries.
 */
public class ForumGroupDetailStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumGroupDetailStation>() {
        @Override
        public ForumGroupDetailStation createFromParcel(Parcel in) {
            ForumGroupDetailStation station = new ForumGroupDetailStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumGroupDetailStation[] newArray(int size) {
            return new ForumGroupDetailStation[size];
        }
    };
}
