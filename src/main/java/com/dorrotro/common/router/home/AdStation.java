/*
 * Carries two objects for a route to the ad page, a Serializable ad_info and a Parcelable
 * sdk_info, stored in a Bundle next to the entries BaseStation handles. Each Bundle read and write
 * calls the base class first and then handles these two keys.
 */
package com.dorrotro.common.router.home;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;

import java.io.Serializable;

/**
 * @Dest Home模块广告页跳转站：自营广告（AdEntity）或 SDK 广告策略（SDKAdEntity）
 */
public class AdStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_SERIALIZABLE_AD_INFO = "ad_info";
    public static final String PARAM_PARCELABLE_SDK_INFO = "sdk_info";

    /**
     * Set only by code or a Bundle; a URI carries neither object.
     */
    private Serializable ad_info;
    private Parcelable sdk_info;

    public AdStation setAdInfo(Serializable adInfo) {
        this.ad_info = adInfo;
        return this;
    }

    public Serializable getAdInfo() {
        return ad_info;
    }

    public AdStation setSdkInfo(Parcelable sdkInfo) {
        this.sdk_info = sdkInfo;
        return this;
    }

    public Parcelable getSdkInfo() {
        return sdk_info;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Neither read has a fallback, unlike the string and primitive reads in the other
        // stations, so a Bundle without either key sets that field to null and wipes anything set
        // before.
        ad_info = bundle.getSerializable(PARAM_SERIALIZABLE_AD_INFO);
        sdk_info = bundle.getParcelable(PARAM_PARCELABLE_SDK_INFO);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Bundle put calls accept null, so an unset object is still written as an explicit null
        // entry under its key.
        bundle.putSerializable(PARAM_SERIALIZABLE_AD_INFO, ad_info);
        bundle.putParcelable(PARAM_PARCELABLE_SDK_INFO, sdk_info);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<AdStation>() {
        @Override
        public AdStation createFromParcel(Parcel in) {
            AdStation station = new AdStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public AdStation[] newArray(int size) {
            return new AdStation[size];
        }
    };

}
