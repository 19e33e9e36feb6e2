/*
 * Carries two flags, isRefreshType and isStart, for a route to the Menses settings page. It moves
 * them between setters, a Bundle, a route URI and back to a Bundle. Each read calls the base class
 * first and then passes each flag's current value as the fallback, so only keys present in the
 * source change anything. A fresh station has both flags false.
 */
package com.dorrotro.common.router.menses;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Menses模块设置页跳转站
 */
public class MensesSettingStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_BOOLEAN_IS_REFRESH_TYPE = "isRefreshType";
    public static final String PARAM_BOOLEAN_IS_START = "isStart";

    /**
     * The calendar is refreshed after the settings change.
     */
    private boolean isRefreshType;
    /**
     * Opened for the first setup.
     */
    private boolean isStart;

    public MensesSettingStation setIsRefreshType(boolean isRefreshType) {
        this.isRefreshType = isRefreshType;
        return this;
    }

    public boolean getIsRefreshType() {
        return isRefreshType;
    }

    public MensesSettingStation setIsStart(boolean isStart) {
        this.isStart = isStart;
        return this;
    }

    public boolean getIsStart() {
        return isStart;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Example: a Bundle holding only isStart=true sets isStart true and leaves isRefreshType
        // as it was.
        isRefreshType = bundle.getBoolean(PARAM_BOOLEAN_IS_REFRESH_TYPE, isRefreshType);
        isStart = bundle.getBoolean(PARAM_BOOLEAN_IS_START, isStart);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // Uses the same keys as the Bundle read, so one set of names serves both sources.
        isRefreshType = parser.optBoolean(PARAM_BOOLEAN_IS_REFRESH_TYPE, isRefreshType);
        isStart = parser.optBoolean(PARAM_BOOLEAN_IS_START, isStart);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Both flags are always written, which lets setDataFromBundle restore false values instead
        // of keeping older ones.
        bundle.putBoolean(PARAM_BOOLEAN_IS_REFRESH_TYPE, isRefreshType);
        bundle.putBoolean(PARAM_BOOLEAN_IS_START, isStart);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<MensesSettingStation>() {
        @Override
        public MensesSettingStation createFromParcel(Parcel in) {
            MensesSettingStation station = new MensesSettingStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public MensesSettingStation[] newArray(int size) {
            return new MensesSettingStation[size];
        }
    };
}
