/*
 * Carries one flag, isFromNewReply, for a route to the reply list page. The flag can be read from
 * a Bundle or a route URI, and it is written back to a Bundle after the base class's own data.
 * Both reads pass the current value as the fallback, so a source without the key keeps the flag as
 * it was, which is false on a fresh station.
 */
package com.dorrotro.common.router.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Home模块回复通知页跳转站
 */
public class HomeReplyListStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_BOOLEAN_IS_FROM_NEW_REPLY = "isFromNewReply";

    /**
     * Opened from the new-reply notice.
     */
    private boolean isFromNewReply;

    public HomeReplyListStation setIsFromNewReply(boolean isFromNewReply) {
        this.isFromNewReply = isFromNewReply;
        return this;
    }

    public boolean getIsFromNewReply() {
        return isFromNewReply;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // getBoolean returns the fallback when the key is missing or holds a value that is not a
        // boolean, so a string "true" put under this key is ignored.
        isFromNewReply = bundle.getBoolean(PARAM_BOOLEAN_IS_FROM_NEW_REPLY, isFromNewReply);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        isFromNewReply = parser.optBoolean(PARAM_BOOLEAN_IS_FROM_NEW_REPLY, isFromNewReply);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Written unconditionally, so a saved Bundle holds false explicitly instead of leaving the
        // key out.
        bundle.putBoolean(PARAM_BOOLEAN_IS_FROM_NEW_REPLY, isFromNewReply);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<HomeReplyListStation>() {
        @Override
        public HomeReplyListStation createFromParcel(Parcel in) {
            HomeReplyListStation station = new HomeReplyListStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public HomeReplyListStation[] newArray(int size) {
            return new HomeReplyListStation[size];
        }
    };
}
