/*
 * Routes to the news list page with no fields of its own, so everything it carries is read and
 * written by BaseStation.
 */
package com.dorrotro.common.router.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Home模块快讯列表页跳转站
 * The page reads only the parameters every station carries.
 */
public class HomeNewsListStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<HomeNewsListStation>() {
        @Override
        public HomeNewsListStation createFromParcel(Parcel in) {
            // An empty station, filled from the parcel by BaseStation's setDataFromParcel.
            HomeNewsListStation station = new HomeNewsListStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public HomeNewsListStation[] newArray(int size) {
            return new HomeNewsListStation[size];
        }
    };
}
