/*
 * Targets the reply page with a station that declares no parameters, so bundles and URIs reach
 * only the base fields. The CREATOR rebuilds it from a parcel through setDataFromParcel on a blank
 * instance.
 */
package com.dorrotro.common.router.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Forum模块回复页跳转站
 * The page reads only the parameters every station carries.
 */
public class ForumReplyStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumReplyStation>() {
        @Override
        public ForumReplyStation createFromParcel(Parcel in) {
            ForumReplyStation station = new ForumReplyStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumReplyStation[] newArray(int size) {
            return new ForumReplyStation[size];
        }
    };
}
