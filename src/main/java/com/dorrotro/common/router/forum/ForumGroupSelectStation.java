/*
 * Marks the group picker page as a router destination with no parameters of its own, so every
 * value it carries comes from BaseStation. CREATOR rebuilds it from a parcel through a blank
 * instance and setDataFromParcel.
 */
package com.dorrotro.common.router.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Forum模块选择小组页跳转站
 * The page reads only the parameters every station carries.
 */
public class ForumGroupSelectStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumGroupSelectStation>() {
        @Override
        public ForumGroupSelectStation createFromParcel(Parcel in) {
            ForumGroupSelectStation station = new ForumGroupSelectStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumGroupSelectStation[] newArray(int size) {
            return new ForumGroupSelectStation[size];
        }
    };
}
