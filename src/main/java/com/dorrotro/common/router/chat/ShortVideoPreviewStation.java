/*
 * Carries the settings of the short video preview page: a mute flag, a video URI string and a
 * Parcelable chat message. The flag and the URI can come from a bundle or a URI query, but the
 * message only from a bundle or its setter. Each reader calls the base class first and then fills
 * its own fields. saveDataToBundle writes all three so that setDataFromBundle can restore them.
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
 * Chat模块小视频预览页跳转站
 */
public class ShortVideoPreviewStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_BOOLEAN_IS_MUTE = "isMute";
    public static final String PARAM_STRING_VIDEO_URI = "videoUri";
    public static final String PARAM_PARCELABLE_SHORT_VIDEO_MESSAGE = "shortVideoMessage";

    /**
     * Starts as false and stays so unless a setter, bundle or URI sets it.
     */
    private boolean isMute;
    /**
     * The video ("local_xea" for the app's own demo video).
     */
    private String videoUri;
    /**
     * The chat message of the video; not read from a URI.
     */
    private Parcelable shortVideoMessage;

    public ShortVideoPreviewStation setIsMute(boolean isMute) {
        this.isMute = isMute;
        return this;
    }

    public boolean getIsMute() {
        return isMute;
    }

    public ShortVideoPreviewStation setVideoUri(String videoUri) {
        this.videoUri = videoUri;
        return this;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public ShortVideoPreviewStation setShortVideoMessage(Parcelable shortVideoMessage) {
        this.shortVideoMessage = shortVideoMessage;
        return this;
    }

    public Parcelable getShortVideoMessage() {
        return shortVideoMessage;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // The flag and the URI fall back to their current values when a key is absent, but
        // shortVideoMessage below has no fallback and becomes null when its key is missing.
        isMute = bundle.getBoolean(PARAM_BOOLEAN_IS_MUTE, isMute);
        videoUri = bundle.getString(PARAM_STRING_VIDEO_URI, videoUri);
        shortVideoMessage = bundle.getParcelable(PARAM_PARCELABLE_SHORT_VIDEO_MESSAGE);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        isMute = parser.optBoolean(PARAM_BOOLEAN_IS_MUTE, isMute);
        // shortVideoMessage is left untouched here, so a link keeps whatever message a setter put
        // in before.
        videoUri = parser.optString(PARAM_STRING_VIDEO_URI, videoUri);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putBoolean(PARAM_BOOLEAN_IS_MUTE, isMute);
        bundle.putString(PARAM_STRING_VIDEO_URI, videoUri);
        // All three keys are written on every call, null and false values included.
        bundle.putParcelable(PARAM_PARCELABLE_SHORT_VIDEO_MESSAGE, shortVideoMessage);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ShortVideoPreviewStation>() {
        @Override
        public ShortVideoPreviewStation createFromParcel(Parcel in) {
            ShortVideoPreviewStation station = new ShortVideoPreviewStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ShortVideoPreviewStation[] newArray(int size) {
            return new ShortVideoPreviewStation[size];
        }
    };
}
