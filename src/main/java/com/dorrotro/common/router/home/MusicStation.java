/*
 * Carries three flags, isLover, isMe and isCircle, for a route to the lesson playback page. It
 * copies them between setters, a Bundle, a route URI and back to a Bundle. Each read runs the base
 * class first and then sets the flags in a fixed order, each with its current value as the
 * fallback. A fresh station therefore has all three false, and a source that names only some of
 * the keys changes only those flags.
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
 * Home模块课程播放页跳转站
 */
public class MusicStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_BOOLEAN_IS_LOVER = "isLover";
    public static final String PARAM_BOOLEAN_IS_ME = "isMe";
    public static final String PARAM_BOOLEAN_IS_CIRCLE = "isCircle";

    /**
     * Whether the partner has learned the lesson.
     */
    private boolean isLover;
    /**
     * Whether the user has learned the lesson.
     */
    private boolean isMe;
    /**
     * Whether the playlist repeats.
     */
    private boolean isCircle;

    public MusicStation setIsLover(boolean isLover) {
        this.isLover = isLover;
        return this;
    }

    public boolean getIsLover() {
        return isLover;
    }

    public MusicStation setIsMe(boolean isMe) {
        this.isMe = isMe;
        return this;
    }

    public boolean getIsMe() {
        return isMe;
    }

    public MusicStation setIsCircle(boolean isCircle) {
        this.isCircle = isCircle;
        return this;
    }

    public boolean getIsCircle() {
        return isCircle;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Example: a Bundle holding only isMe=true, applied to a station where setIsLover(true)
        // ran, ends with isLover true, isMe true and isCircle false.
        isLover = bundle.getBoolean(PARAM_BOOLEAN_IS_LOVER, isLover);
        isMe = bundle.getBoolean(PARAM_BOOLEAN_IS_ME, isMe);
        isCircle = bundle.getBoolean(PARAM_BOOLEAN_IS_CIRCLE, isCircle);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // Same fallback rule as the Bundle path, while UriParamsParser turns each query value into
        // a boolean.
        isLover = parser.optBoolean(PARAM_BOOLEAN_IS_LOVER, isLover);
        isMe = parser.optBoolean(PARAM_BOOLEAN_IS_ME, isMe);
        isCircle = parser.optBoolean(PARAM_BOOLEAN_IS_CIRCLE, isCircle);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // All three keys are written, so a Bundle saved here and fed back to setDataFromBundle
        // restores every flag.
        bundle.putBoolean(PARAM_BOOLEAN_IS_LOVER, isLover);
        bundle.putBoolean(PARAM_BOOLEAN_IS_ME, isMe);
        bundle.putBoolean(PARAM_BOOLEAN_IS_CIRCLE, isCircle);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<MusicStation>() {
        @Override
        public MusicStation createFromParcel(Parcel in) {
            MusicStation station = new MusicStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public MusicStation[] newArray(int size) {
            return new MusicStation[size];
        }
    };
}
