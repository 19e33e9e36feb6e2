/*
 * Carries one ad URL to the Home ad page under the "ad_url" key. It loads the URL from a Bundle or
 * a URI and saves it into a Bundle, running the base class first each time. CREATOR rebuilds an
 * instance from a Parcel by filling a fresh object.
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
 * @Dest Home模块推啊广告页跳转站
 */
public class TuiAAdStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_AD_URL = "ad_url";

    /**
     * Null until it is set, loaded or parceled in.
     */
    private String ad_url;

    /**
     * Takes the URL as given, with no format check.
     */
    public TuiAAdStation setAdUrl(String url) {
        this.ad_url = url;
        return this;
    }

    public String getAdUrl() {
        return ad_url;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // A Bundle with no "ad_url", or with a null value under it, leaves the current URL in
        // place.
        ad_url = bundle.getString(PARAM_STRING_AD_URL, ad_url);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        ad_url = parser.optString(PARAM_STRING_AD_URL, ad_url);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_AD_URL, ad_url);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<TuiAAdStation>() {
        @Override
        public TuiAAdStation createFromParcel(Parcel in) {
            TuiAAdStation station = new TuiAAdStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public TuiAAdStation[] newArray(int size) {
            return new TuiAAdStation[size];
        }
    };

}
