/*
 * Carries three ways to name a video for a route to the video preview page: a Uri, a file path and
 * a url. The Uri moves only through setters and Bundles, while the path and the url can also come
 * from a route URI. Each read calls the base class first. The two strings fall back to their
 * current values when a key is absent, but the Uri does not.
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
 * Home模块视频预览页跳转站: the video to play, as a uri, a local file or an online url (the
 * page tries them in this order).
 */
public class VideoPreviewStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_PARCELABLE_URI = "videoUri";
    public static final String PARAM_STRING_VIDEO_PATH = "videoPath";
    public static final String PARAM_STRING_URL = "url";

    /**
     * Not read from a route URI.
     */
    private Uri videoUri;
    private String videoPath;
    private String url;

    public VideoPreviewStation setUri(Uri uri) {
        // The argument is kept as the video's uri and is not handed to the base class here.
        this.videoUri = uri;
        return this;
    }

    /**
     * The video's uri (not the route's URI).
     */
    @Override
    public Uri getUri() {
        // Overrides BaseStation's getUri, so a caller holding this station as a BaseStation also
        // gets the video's uri, or null when it is unset.
        return videoUri;
    }

    public VideoPreviewStation setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public VideoPreviewStation setUrl(String url) {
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
        // No fallback, so a Bundle without videoUri sets it to null even if setUri ran before.
        videoUri = bundle.getParcelable(PARAM_PARCELABLE_URI);
        videoPath = bundle.getString(PARAM_STRING_VIDEO_PATH, videoPath);
        url = bundle.getString(PARAM_STRING_URL, url);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        // The route's uri argument goes only to the base class and is not copied into videoUri.
        super.setDataFromUri(uri, parser);
        videoPath = parser.optString(PARAM_STRING_VIDEO_PATH, videoPath);
        url = parser.optString(PARAM_STRING_URL, url);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putParcelable(PARAM_PARCELABLE_URI, videoUri);
        bundle.putString(PARAM_STRING_VIDEO_PATH, videoPath);
        bundle.putString(PARAM_STRING_URL, url);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<VideoPreviewStation>() {
        @Override
        public VideoPreviewStation createFromParcel(Parcel in) {
            VideoPreviewStation station = new VideoPreviewStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public VideoPreviewStation[] newArray(int size) {
            return new VideoPreviewStation[size];
        }
    };
}
