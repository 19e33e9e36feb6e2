/*
 * Carries a reward video's URL and path, plus a second station to open next, into the video
 * screen. Values are read from a Bundle or a URI after the base class has read its own.
 * saveDataToBundle writes them back after the base entries. CREATOR builds a fresh instance and
 * fills it from a Parcel. The nested station travels only through the Bundle, never through the
 * URI.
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
 * @Dest Home模块激励视频跳转站
 */
public class RewardVideoAdStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_VIDEO_URL = "video_url";
    public static final String PARAM_STRING_VIDEO_PATH = "video_path";
    public static final String PARAM_PARCELABLE_JUMP_STATION = "jumpStation";

    private String video_url;
    private String video_path;
    /**
     * Holds any Parcelable as given, and the URI path never sets it.
     */
    private Parcelable jumpStation;

    public RewardVideoAdStation setVideoUrl(String videoUrl) {
        this.video_url = videoUrl;
        return this;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public RewardVideoAdStation setVideoPath(String videoPath) {
        this.video_path = videoPath;
        return this;
    }

    public String getVideoPath() {
        return video_path;
    }

    public RewardVideoAdStation setJumpStation(Parcelable station) {
        this.jumpStation = station;
        return this;
    }

    public Parcelable getJumpStation() {
        return jumpStation;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        video_url = bundle.getString(PARAM_STRING_VIDEO_URL, video_url);
        video_path = bundle.getString(PARAM_STRING_VIDEO_PATH, video_path);
        // Unlike the string reads, this read has no fallback. getParcelable returns null when the
        // key is absent, so a Bundle without "jumpStation" clears a station that was set earlier.
        jumpStation = bundle.getParcelable(PARAM_PARCELABLE_JUMP_STATION);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        video_url = parser.optString(PARAM_STRING_VIDEO_URL, video_url);
        // The URI carries only the two strings, so jumpStation keeps whatever it held before.
        video_path = parser.optString(PARAM_STRING_VIDEO_PATH, video_path);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_VIDEO_URL, video_url);
        bundle.putString(PARAM_STRING_VIDEO_PATH, video_path);
        bundle.putParcelable(PARAM_PARCELABLE_JUMP_STATION, jumpStation);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<RewardVideoAdStation>() {
        @Override
        public RewardVideoAdStation createFromParcel(Parcel in) {
            // A fresh instance starts with all three fields null before setDataFromParcel fills
            // it.
            RewardVideoAdStation station = new RewardVideoAdStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public RewardVideoAdStation[] newArray(int size) {
            return new RewardVideoAdStation[size];
        }
    };

}
