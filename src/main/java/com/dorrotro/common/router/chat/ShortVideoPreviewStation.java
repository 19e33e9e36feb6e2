package com.dorrotro.common.router.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;

/**
 * Chat模块短视频播放页跳转站
 */
public class ShortVideoPreviewStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_PARCELABLE_SHORT_VIDEO_MESSAGE = "shortVideoMessage";

    /**
     * The short video message to play; not read from a URI.
     */
    private Parcelable shortVideoMessage;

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
        shortVideoMessage = bundle.getParcelable(PARAM_PARCELABLE_SHORT_VIDEO_MESSAGE);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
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
