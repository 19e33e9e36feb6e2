/*
 * Serves as the router target for the review page and holds no parameters of its own. CREATOR
 * rebuilds it from a parcel by constructing it empty and calling setDataFromParcel.
 */
package com.dorrotro.common.router.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Forum模块审核页跳转站
 * The page reads only the parameters every station carries.
 */
public class ReviewStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ReviewStation>() {
        @Override
        public ReviewStation createFromParcel(Parcel in) {
            ReviewStation station = new ReviewStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ReviewStation[] newArray(int size) {
            return new ReviewStation[size];
        }
    };
}
