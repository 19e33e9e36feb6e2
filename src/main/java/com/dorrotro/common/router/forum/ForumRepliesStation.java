/*
 * Provides a distinct station type for the reply list page with no data beyond the base fields.
 * CREATOR makes an empty instance and lets setDataFromParcel restore it, while newArray supplies
 * the typed arrays Android asks for.
 */
package com.dorrotro.common.router.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Forum模块回复列表页跳转站
 * The page reads only the parameters every station carries.
 */
public class ForumRepliesStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumRepliesStation>() {
        @Override
        public ForumRepliesStation createFromParcel(Parcel in) {
            ForumRepliesStation station = new ForumRepliesStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumRepliesStation[] newArray(int size) {
            return new ForumRepliesStation[size];
        }
    };
}
