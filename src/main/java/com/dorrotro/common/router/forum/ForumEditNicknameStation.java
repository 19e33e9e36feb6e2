/*
 * Names the nickname editing page as a router target without adding fields, so its data is
 * whatever BaseStation reads and writes. CREATOR rebuilds an instance from a parcel through the
 * no-argument constructor and setDataFromParcel.
 */
package com.dorrotro.common.router.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * Forum模块修改昵称页跳转站
 * The page reads only the parameters every station carries.
 */
public class ForumEditNicknameStation extends BaseStation {

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumEditNicknameStation>() {
        @Override
        public ForumEditNicknameStation createFromParcel(Parcel in) {
            ForumEditNicknameStation station = new ForumEditNicknameStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumEditNicknameStation[] newArray(int size) {
            return new ForumEditNicknameStation[size];
        }
    };
}
