/*
 * Jump station for the account module's password-check page. It adds no fields, and its CREATOR
 * makes an instance sent through a Parcel come back as CheckPasswdStation.
 */
package com.dorrotro.common.router.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Account模块校验密码页跳转站
 * The page reads only the parameters every station carries.
 */
public class CheckPasswdStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<CheckPasswdStation>() {
        @Override
        public CheckPasswdStation createFromParcel(Parcel in) {
            CheckPasswdStation station = new CheckPasswdStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public CheckPasswdStation[] newArray(int size) {
            return new CheckPasswdStation[size];
        }
    };
}
