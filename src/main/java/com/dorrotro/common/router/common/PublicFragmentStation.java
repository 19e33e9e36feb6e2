/*
 * Declares a station with no fields of its own, so bundles, URIs and parcels fill only what
 * BaseStation reads. It adds only its own type and the CREATOR that Android requires to rebuild it
 * from a parcel, which uses a blank instance and setDataFromParcel.
 */
package com.dorrotro.common.router.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Common模块公共Fragment页跳转站
 * The page reads only the parameters every station carries.
 */
public class PublicFragmentStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<PublicFragmentStation>() {
        @Override
        public PublicFragmentStation createFromParcel(Parcel in) {
            PublicFragmentStation station = new PublicFragmentStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public PublicFragmentStation[] newArray(int size) {
            return new PublicFragmentStation[size];
        }
    };
}
