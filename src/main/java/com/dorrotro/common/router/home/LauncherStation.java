/*
 * Carries one Parcelable, jumpStation, for a route to the launcher page, stored in a Bundle under
 * the key jumpStation after the fields BaseStation saves. setJumpStation and setDataFromBundle are
 * the only ways it is set.
 */
package com.dorrotro.common.router.home;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;

/**
 * Home模块启动页跳转站
 */
public class LauncherStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_PARCELABLE_JUMP_STATION = "jumpStation";

    /**
     * The station to open after the start (a tapped notification); not read from a URI.
     */
    private Parcelable jumpStation;

    public LauncherStation setJumpStation(Parcelable jumpStation) {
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
        // No fallback is passed, so a Bundle missing the key clears any jumpStation set earlier.
        jumpStation = bundle.getParcelable(PARAM_PARCELABLE_JUMP_STATION);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Writes even a null jumpStation, so the key is present in every Bundle this method fills.
        bundle.putParcelable(PARAM_PARCELABLE_JUMP_STATION, jumpStation);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<LauncherStation>() {
        @Override
        public LauncherStation createFromParcel(Parcel in) {
            LauncherStation station = new LauncherStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public LauncherStation[] newArray(int size) {
            return new LauncherStation[size];
        }
    };
}
