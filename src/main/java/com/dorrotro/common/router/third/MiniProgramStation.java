/*
 * Route target for the mini program page; it adds no fields, so its parcel creator only builds an
 * empty station and lets the base class read the shared data back.
 */
package com.dorrotro.common.router.third;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Third模块小程序跳转站
 * The page reads only the parameters every station carries.
 */
public class MiniProgramStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<MiniProgramStation>() {
        @Override
        public MiniProgramStation createFromParcel(Parcel in) {
            MiniProgramStation station = new MiniProgramStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public MiniProgramStation[] newArray(int size) {
            return new MiniProgramStation[size];
        }
    };
}
