/*
 * Carries the options for a route to the photo picker: three flags and a count, imageCount. They
 * are set by chained setters, read from a Bundle or a route URI, and saved back to a Bundle under
 * the keys needPreview, singleMode, imageCount and needOriginalImage. Every read calls the base
 * class first and then reads the four keys in the same order. Each key uses the field's current
 * value as the fallback, so a source missing a key leaves that option as it was.
 */
package com.dorrotro.common.router.localalbum;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * LocalAlbum模块选择照片页跳转站
 */
public class PickPhotoStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_BOOLEAN_NEED_PREVIEW = "needPreview";
    public static final String PARAM_BOOLEAN_SINGLE_MODE = "singleMode";
    public static final String PARAM_INT_IMAGE_COUNT = "imageCount";
    public static final String PARAM_BOOLEAN_NEED_ORIGINAL_IMAGE = "needOriginalImage";

    /**
     * All four options start as false or 0 and keep those values until a setter or a source
     * holding the key changes them.
     */
    private boolean needPreview;
    /**
     * Only one picture may be picked.
     */
    private boolean singleMode;
    /**
     * At most this many pictures.
     */
    private int imageCount;
    /**
     * Offers sending the original picture.
     */
    private boolean needOriginalImage;

    public PickPhotoStation setNeedPreview(boolean needPreview) {
        this.needPreview = needPreview;
        return this;
    }

    public boolean getNeedPreview() {
        return needPreview;
    }

    public PickPhotoStation setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
        return this;
    }

    public boolean getSingleMode() {
        return singleMode;
    }

    /**
     * Takes any int as given; this class does not link it to singleMode.
     */
    public PickPhotoStation setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    public int getImageCount() {
        return imageCount;
    }

    public PickPhotoStation setNeedOriginalImage(boolean needOriginalImage) {
        this.needOriginalImage = needOriginalImage;
        return this;
    }

    public boolean getNeedOriginalImage() {
        return needOriginalImage;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        needPreview = bundle.getBoolean(PARAM_BOOLEAN_NEED_PREVIEW, needPreview);
        singleMode = bundle.getBoolean(PARAM_BOOLEAN_SINGLE_MODE, singleMode);
        // Example: a Bundle with imageCount=9 and no other keys, read into a station where
        // setSingleMode(true) ran, gives singleMode true, imageCount 9, and needPreview and
        // needOriginalImage false.
        imageCount = bundle.getInt(PARAM_INT_IMAGE_COUNT, imageCount);
        needOriginalImage = bundle.getBoolean(PARAM_BOOLEAN_NEED_ORIGINAL_IMAGE, needOriginalImage);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        needPreview = parser.optBoolean(PARAM_BOOLEAN_NEED_PREVIEW, needPreview);
        singleMode = parser.optBoolean(PARAM_BOOLEAN_SINGLE_MODE, singleMode);
        // UriParamsParser parses the count, with the current imageCount passed as its fallback.
        imageCount = parser.optInt(PARAM_INT_IMAGE_COUNT, imageCount);
        needOriginalImage = parser.optBoolean(PARAM_BOOLEAN_NEED_ORIGINAL_IMAGE, needOriginalImage);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Uses the same keys and order as the two read methods, so saving and then calling
        // setDataFromBundle restores all four options.
        bundle.putBoolean(PARAM_BOOLEAN_NEED_PREVIEW, needPreview);
        bundle.putBoolean(PARAM_BOOLEAN_SINGLE_MODE, singleMode);
        bundle.putInt(PARAM_INT_IMAGE_COUNT, imageCount);
        bundle.putBoolean(PARAM_BOOLEAN_NEED_ORIGINAL_IMAGE, needOriginalImage);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<PickPhotoStation>() {
        @Override
        public PickPhotoStation createFromParcel(Parcel in) {
            PickPhotoStation station = new PickPhotoStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public PickPhotoStation[] newArray(int size) {
            return new PickPhotoStation[size];
        }
    };
}
