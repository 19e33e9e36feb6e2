/*
 * Carries one Parcelable sticker pack to the sticker detail page. The setter or setDataFromBundle
 * fills it, and saveDataToBundle writes it after the base fields. The CREATOR rebuilds a station
 * from a parcel through the inherited setDataFromParcel. No URI reader is declared here, so links
 * set only the base fields.
 */
package com.dorrotro.common.router.facestore;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;

/**
 * FaceStore模块表情详情页跳转站
 */
public class StickerDetailStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_PARCELABLE_STICKER_MODEL = "stickerModel";

    /**
     * The sticker pack shown; not read from a URI.
     */
    private Parcelable stickerModel;

    public StickerDetailStation setStickerModel(Parcelable stickerModel) {
        this.stickerModel = stickerModel;
        return this;
    }

    public Parcelable getStickerModel() {
        return stickerModel;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Without the key this returns null and replaces any pack set before, since getParcelable
        // takes no default.
        stickerModel = bundle.getParcelable(PARAM_PARCELABLE_STICKER_MODEL);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putParcelable(PARAM_PARCELABLE_STICKER_MODEL, stickerModel);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<StickerDetailStation>() {
        @Override
        public StickerDetailStation createFromParcel(Parcel in) {
            // The station is made blank first so that setDataFromParcel can fill it in place.
            StickerDetailStation station = new StickerDetailStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public StickerDetailStation[] newArray(int size) {
            return new StickerDetailStation[size];
        }
    };
}
