/*
 * Carries a news item id, trackId, and an optional Parcelable, trackObject, for a route to the
 * news detail page. trackId can come from a Bundle or a route URI and keeps its value when the key
 * is absent. trackObject comes only from a setter or a Bundle. Both are written to a Bundle after
 * the base class's data.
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
 * Home模块快讯详情页跳转站
 */
public class NewsDetailStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_LONG_TRACK_ID = "trackId";
    public static final String PARAM_PARCELABLE_TRACK_OBJECT = "trackObject";

    /**
     * 0 until set; neither read path treats 0 as missing, so it simply stays 0 when no source
     * names the key.
     */
    private long trackId;
    /**
     * The news item already loaded; not read from a URI.
     */
    private Parcelable trackObject;

    public NewsDetailStation setTrackId(long trackId) {
        this.trackId = trackId;
        return this;
    }

    public long getTrackId() {
        return trackId;
    }

    public NewsDetailStation setTrackObject(Parcelable trackObject) {
        this.trackObject = trackObject;
        return this;
    }

    public Parcelable getTrackObject() {
        return trackObject;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        trackId = bundle.getLong(PARAM_LONG_TRACK_ID, trackId);
        // Unlike trackId, this read has no fallback, so the Bundle replaces trackObject with null
        // when the key is absent.
        trackObject = bundle.getParcelable(PARAM_PARCELABLE_TRACK_OBJECT);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // Only trackId is taken from the URI; trackObject keeps whatever it held before.
        trackId = parser.optLong(PARAM_LONG_TRACK_ID, trackId);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putLong(PARAM_LONG_TRACK_ID, trackId);
        bundle.putParcelable(PARAM_PARCELABLE_TRACK_OBJECT, trackObject);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<NewsDetailStation>() {
        @Override
        public NewsDetailStation createFromParcel(Parcel in) {
            NewsDetailStation station = new NewsDetailStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public NewsDetailStation[] newArray(int size) {
            return new NewsDetailStation[size];
        }
    };
}
