/*
 * Passes a GIF path string to the GIF player page, from a caller's setter, a bundle or a URI
 * query. Both readers call the base class first and then overwrite gifPath from their own source
 * only. saveDataToBundle writes it back under the same key.
 */
package com.dorrotro.common.router.chat;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Chat模块动图播放页跳转站
 */
public class GifPlayerStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_GIF_PATH = "gifPath";

    /**
     * Local path or url of the GIF.
     */
    private String gifPath;

    public GifPlayerStation setGifPath(String gifPath) {
        this.gifPath = gifPath;
        return this;
    }

    public String getGifPath() {
        return gifPath;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // The current value is the default, so a bundle without the key, or with a null stored
        // under it, leaves gifPath as it was.
        gifPath = bundle.getString(PARAM_STRING_GIF_PATH, gifPath);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // The key matches the bundle key, so one name serves both links and bundles, and the
        // current value is passed as the fallback.
        gifPath = parser.optString(PARAM_STRING_GIF_PATH, gifPath);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_GIF_PATH, gifPath);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<GifPlayerStation>() {
        @Override
        public GifPlayerStation createFromParcel(Parcel in) {
            GifPlayerStation station = new GifPlayerStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public GifPlayerStation[] newArray(int size) {
            return new GifPlayerStation[size];
        }
    };
}
