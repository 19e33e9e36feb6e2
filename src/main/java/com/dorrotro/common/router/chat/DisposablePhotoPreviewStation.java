/*
 * Carries one Parcelable message to the photo preview page through the router's base station.
 * Callers set it with the chained setter. saveDataToBundle writes it under its key, and
 * setDataFromBundle reads it back on the receiving side; each does so after the base class has
 * handled the shared fields. No URI reader is declared here, so a link can fill only the base
 * fields.
 */
package com.dorrotro.common.router.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;

/**
 * Chat模块阅后即焚照片预览页跳转站
 */
public class DisposablePhotoPreviewStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_PARCELABLE_DISPOSABLE_MESSAGE = "disposableMessage";

    /**
     * The burn-after-reading photo message; not read from a URI.
     */
    private Parcelable disposableMessage;

    public DisposablePhotoPreviewStation setDisposableMessage(Parcelable disposableMessage) {
        this.disposableMessage = disposableMessage;
        return this;
    }

    public Parcelable getDisposableMessage() {
        return disposableMessage;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // getParcelable takes no default, so a bundle without this key sets the field to null
        // rather than keeping a value set earlier.
        disposableMessage = bundle.getParcelable(PARAM_PARCELABLE_DISPOSABLE_MESSAGE);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putParcelable(PARAM_PARCELABLE_DISPOSABLE_MESSAGE, disposableMessage);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<DisposablePhotoPreviewStation>() {
        @Override
        public DisposablePhotoPreviewStation createFromParcel(Parcel in) {
            DisposablePhotoPreviewStation station = new DisposablePhotoPreviewStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public DisposablePhotoPreviewStation[] newArray(int size) {
            return new DisposablePhotoPreviewStation[size];
        }
    };
}
