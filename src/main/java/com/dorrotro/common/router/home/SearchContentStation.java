/*
 * Carries one search string to the Home search content page. It reads the string from a Bundle or
 * a URI and writes it back to a Bundle under "searchContnet". Every load and save step runs the
 * base class first. CREATOR rebuilds an instance from a Parcel by filling a fresh object.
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
 * @Dest Home模块搜索内容页跳转站
 */
public class SearchContentStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_SEARCH_CONTNET = "searchContnet";

    /**
     * Null until it is set, with no default value.
     */
    private String searchContnet;

    public SearchContentStation setSearchContnet(String searchContnet) {
        this.searchContnet = searchContnet;
        return this;
    }

    public String getSearchContnet() {
        return searchContnet;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // The current value is the fallback, so a Bundle that lacks the key, or holds null under
        // it, leaves the field unchanged. For example, a fresh instance stays null.
        searchContnet = bundle.getString(PARAM_STRING_SEARCH_CONTNET, searchContnet);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        searchContnet = parser.optString(PARAM_STRING_SEARCH_CONTNET, searchContnet);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Written even when null. A later getString on this key then returns its fallback instead
        // of null.
        bundle.putString(PARAM_STRING_SEARCH_CONTNET, searchContnet);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<SearchContentStation>() {
        @Override
        public SearchContentStation createFromParcel(Parcel in) {
            SearchContentStation station = new SearchContentStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public SearchContentStation[] newArray(int size) {
            return new SearchContentStation[size];
        }
    };

}
