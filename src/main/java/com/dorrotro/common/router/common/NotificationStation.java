/*
 * Wraps another station as a Parcelable so that a notification tap can hand it on to the next
 * page. The wrapped station travels only through bundles and parcels. saveDataToBundle stores it
 * after the base fields, and setDataFromBundle restores it in the same order; the inherited URI
 * reader never touches it.
 */
package com.dorrotro.common.router.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;

/**
 * Common模块通知中心跳转站: the station a tapped notification opens, started
 * through NotificationCenterActivity.
 */
public class NotificationStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_PARCELABLE_JUMP_STATION = "jumpStation";

    /**
     * The station to open; not read from a URI.
     */
    private Parcelable jumpStation;

    public NotificationStation setJumpStation(Parcelable jumpStation) {
        this.jumpStation = jumpStation;
        return this;
    }

    public Parcelable getJumpStation() {
        return jumpStation;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // No fallback is given, so a bundle lacking the key clears jumpStation to null, and
        // callers of getJumpStation must allow for null.
        jumpStation = bundle.getParcelable(PARAM_PARCELABLE_JUMP_STATION);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putParcelable(PARAM_PARCELABLE_JUMP_STATION, jumpStation);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<NotificationStation>() {
        @Override
        public NotificationStation createFromParcel(Parcel in) {
            // A blank station is made first, and the inherited setDataFromParcel then fills it
            // from the parcel.
            NotificationStation station = new NotificationStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public NotificationStation[] newArray(int size) {
            return new NotificationStation[size];
        }
    };
}
