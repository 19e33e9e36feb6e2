/*
 * Carries one long, trackId, for a route to the post detail page; it is readable from a Bundle or
 * a route URI and written to a Bundle under the key trackId. Both reads call the base class first
 * and then fall back to the current trackId, so a source without the key leaves it as it was,
 * which is 0 on a fresh station.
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
 * Home模块动态详情页跳转站
 */
public class TrackDetailStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_LONG_TRACK_ID = "trackId";

    private long trackId;

    public TrackDetailStation setTrackId(long trackId) {
        this.trackId = trackId;
        return this;
    }

    public long getTrackId() {
        return trackId;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // getLong also returns the fallback when the key holds a value of another type, such as an
        // int stored with putInt.
        trackId = bundle.getLong(PARAM_LONG_TRACK_ID, trackId);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        trackId = parser.optLong(PARAM_LONG_TRACK_ID, trackId);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putLong(PARAM_LONG_TRACK_ID, trackId);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<TrackDetailStation>() {
        @Override
        public TrackDetailStation createFromParcel(Parcel in) {
            TrackDetailStation station = new TrackDetailStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public TrackDetailStation[] newArray(int size) {
            return new TrackDetailStation[size];
        }
    };
}
