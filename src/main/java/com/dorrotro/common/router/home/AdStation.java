package com.dorrotro.common.router.home;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;

/**
 * Home模块全屏广告页跳转站
 */
public class AdStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_PARCELABLE_AD_INFO = "adInfo";
    public static final String PARAM_PARCELABLE_SDK_INFO = "sdkInfo";

    /**
     * The ad to show; not read from a URI.
     */
    private Parcelable adInfo;
    /**
     * Which ad SDKs to try; not read from a URI.
     */
    private Parcelable sdkInfo;

    public AdStation setAdInfo(Parcelable adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public Parcelable getAdInfo() {
        return adInfo;
    }

    public AdStation setSdkInfo(Parcelable sdkInfo) {
        this.sdkInfo = sdkInfo;
        return this;
    }

    public Parcelable getSdkInfo() {
        return sdkInfo;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        adInfo = bundle.getParcelable(PARAM_PARCELABLE_AD_INFO);
        sdkInfo = bundle.getParcelable(PARAM_PARCELABLE_SDK_INFO);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putParcelable(PARAM_PARCELABLE_AD_INFO, adInfo);
        bundle.putParcelable(PARAM_PARCELABLE_SDK_INFO, sdkInfo);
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
