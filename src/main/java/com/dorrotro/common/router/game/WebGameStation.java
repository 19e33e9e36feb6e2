/*
 * Carries one string, url, for a route to the web game page. It moves that string between setters,
 * a Bundle, a route URI and a Parcel, on top of what BaseStation already carries. Each read calls
 * the base class first and then passes the field's current value as the fallback, so a source that
 * lacks the key leaves an earlier value in place.
 */
package com.dorrotro.common.router.game;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Game模块网页游戏跳转站
 */
public class WebGameStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_URL = "url";

    /**
     * The game page to load.
     */
    private String url;

    /**
     * Returns this so the setter can be chained while the station is built.
     */
    public WebGameStation setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // getString returns the fallback both when the key is absent and when it maps to null, so
        // a Bundle saved with a null url does not erase a value set earlier.
        url = bundle.getString(PARAM_STRING_URL, url);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        url = parser.optString(PARAM_STRING_URL, url);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_URL, url);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<WebGameStation>() {
        @Override
        public WebGameStation createFromParcel(Parcel in) {
            WebGameStation station = new WebGameStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public WebGameStation[] newArray(int size) {
            return new WebGameStation[size];
        }
    };
}
