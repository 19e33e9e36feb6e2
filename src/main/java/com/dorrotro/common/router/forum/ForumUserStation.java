/*
 * Passes an int user id to the forum user page. A chained setter, a bundle or a URI query under
 * the user_id key can supply it. Each reader runs the base reader first, and saveDataToBundle
 * writes the id after the base fields.
 */
package com.dorrotro.common.router.forum;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Forum模块用户页跳转站
 */
public class ForumUserStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_INT_USER_ID = "user_id";

    /**
     * Zero until a setter, bundle or link provides a value.
     */
    private int userId;

    public ForumUserStation setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Falls back to the current id, so a bundle without user_id keeps it.
        userId = bundle.getInt(PARAM_INT_USER_ID, userId);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // A link carrying user_id overrides any value read earlier from a bundle.
        userId = parser.optInt(PARAM_INT_USER_ID, userId);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putInt(PARAM_INT_USER_ID, userId);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumUserStation>() {
        @Override
        public ForumUserStation createFromParcel(Parcel in) {
            ForumUserStation station = new ForumUserStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumUserStation[] newArray(int size) {
            return new ForumUserStation[size];
        }
    };
}
