/*
 * Jump station for the account module's authorization page. Its own CREATOR makes a parcelled
 * instance come back as AuthStation rather than as a plain BaseStation.
 */
package com.dorrotro.common.router.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Account模块授权页跳转站
 * The page reads only the parameters every station carries.
 */
public class AuthStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<AuthStation>() {
        @Override
        public AuthStation createFromParcel(Parcel in) {
            AuthStation station = new AuthStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public AuthStation[] newArray(int size) {
            return new AuthStation[size];
        }
    };
}
