/*
 * Carries one Parcelable, jumpStation, for a route to the icon sort page, kept in a Bundle under
 * the key jumpStation alongside what BaseStation stores. Only setJumpStation and setDataFromBundle
 * fill it.
 */
package com.dorrotro.common.router.home;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;

/**
 * Home模块首页图标排序页跳转站
 */
public class HomeIconSortStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_PARCELABLE_JUMP_STATION = "jumpStation";

    /**
     * The icons to sort, handed over by the caller; not read from a URI.
     */
    private Parcelable jumpStation;

    public HomeIconSortStation setJumpStation(Parcelable jumpStation) {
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
        // getParcelable gets no fallback here, so a Bundle without the key resets jumpStation to
        // null.
        jumpStation = bundle.getParcelable(PARAM_PARCELABLE_JUMP_STATION);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putParcelable(PARAM_PARCELABLE_JUMP_STATION, jumpStation);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<HomeIconSortStation>() {
        @Override
        public HomeIconSortStation createFromParcel(Parcel in) {
            // The new instance starts empty, and the base class's setDataFromParcel fills it from
            // the parcel.
            HomeIconSortStation station = new HomeIconSortStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public HomeIconSortStation[] newArray(int size) {
            return new HomeIconSortStation[size];
        }
    };
}
