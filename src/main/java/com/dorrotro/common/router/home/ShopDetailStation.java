/*
 * Carries a product's class id, pid and adzone id to the Home product detail page. Each value
 * moves between its field and a Bundle or URI under its own key, typed as int, long and String.
 * The base class is handled first in each direction. CREATOR rebuilds an instance from a Parcel,
 * starting from fresh fields.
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
 * @Dest Home模块商品详情页跳转站
 */
public class ShopDetailStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_INT_CLASS_ID = "classId";
    public static final String PARAM_LONG_PID = "pid";
    public static final String PARAM_STRING_ADZONE_ID = "adzoneId";

    /**
     * Primitive fields start at 0, so a missing key leaves 0 rather than a null marker.
     */
    private int classId;
    private long pid;
    private String adzoneId;

    public ShopDetailStation setClassId(int classId) {
        this.classId = classId;
        return this;
    }

    public int getClassId() {
        return classId;
    }

    public ShopDetailStation setPid(long pid) {
        this.pid = pid;
        return this;
    }

    public long getPid() {
        return pid;
    }

    public ShopDetailStation setAdzoneId(String adzoneId) {
        this.adzoneId = adzoneId;
        return this;
    }

    public String getAdzoneId() {
        return adzoneId;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // getInt and getLong return the fallback when the key is missing or holds another type.
        // For example, a Bundle with pid stored as an int leaves pid at its current value.
        classId = bundle.getInt(PARAM_INT_CLASS_ID, classId);
        pid = bundle.getLong(PARAM_LONG_PID, pid);
        adzoneId = bundle.getString(PARAM_STRING_ADZONE_ID, adzoneId);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        classId = parser.optInt(PARAM_INT_CLASS_ID, classId);
        pid = parser.optLong(PARAM_LONG_PID, pid);
        adzoneId = parser.optString(PARAM_STRING_ADZONE_ID, adzoneId);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Writes the primitives even when they are 0, so the receiving Bundle always has classId
        // and pid keys.
        bundle.putInt(PARAM_INT_CLASS_ID, classId);
        bundle.putLong(PARAM_LONG_PID, pid);
        bundle.putString(PARAM_STRING_ADZONE_ID, adzoneId);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ShopDetailStation>() {
        @Override
        public ShopDetailStation createFromParcel(Parcel in) {
            ShopDetailStation station = new ShopDetailStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ShopDetailStation[] newArray(int size) {
            return new ShopDetailStation[size];
        }
    };

}
