/*
 * Carries the text for the Home search page under the "searchText" key. It reads the text from a
 * Bundle or a URI and saves it back into a Bundle. In each direction the base class handles its
 * own data first. CREATOR builds a fresh instance and fills it from a Parcel.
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
 * @Dest Home模块搜索页跳转站
 */
public class SearchStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_SEARCH_TEXT = "searchText";

    private String searchText;

    public SearchStation setSearchText(String searchText) {
        this.searchText = searchText;
        return this;
    }

    public String getSearchText() {
        return searchText;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Keeps the current text when the Bundle lacks the key or maps it to null.
        searchText = bundle.getString(PARAM_STRING_SEARCH_TEXT, searchText);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // Passes the current text as the parser's fallback, so a URI read after a Bundle read
        // starts from the Bundle's value.
        searchText = parser.optString(PARAM_STRING_SEARCH_TEXT, searchText);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_SEARCH_TEXT, searchText);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<SearchStation>() {
        @Override
        public SearchStation createFromParcel(Parcel in) {
            SearchStation station = new SearchStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public SearchStation[] newArray(int size) {
            return new SearchStation[size];
        }
    };

}
