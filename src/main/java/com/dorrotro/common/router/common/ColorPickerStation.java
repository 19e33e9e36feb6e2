/*
 * Carries one routing value, a mode string, to the color picker screen and moves it through a
 * Bundle or a URI. Each load and save method runs the base class first and then handles the "mode"
 * key. CREATOR rebuilds an instance from a Parcel by filling a fresh object.
 */
package com.dorrotro.common.router.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * @Dest Common模块颜色选择器跳转站
 */
public class ColorPickerStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_MODE = "mode";

    /* 数据标识的对应值 */
    public static final String MODE_HOME = "home";
    public static final String MODE_CHAT = "chat";
    /**
     * Defaults to MODE_HOME, so a fresh instance that finds no "mode" key keeps "home".
     */
    private String mode = MODE_HOME;

    /**
     * Stores any string, including null, because nothing limits it to MODE_HOME or MODE_CHAT.
     */
    public ColorPickerStation setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public String getMode() {
        return mode;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Bundle.getString returns the fallback when the key is missing or maps to null, so a
        // saved null mode comes back as the current value.
        mode = bundle.getString(PARAM_STRING_MODE, mode);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        mode = parser.optString(PARAM_STRING_MODE, mode);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_MODE, mode);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ColorPickerStation>() {
        @Override
        public ColorPickerStation createFromParcel(Parcel in) {
            ColorPickerStation station = new ColorPickerStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ColorPickerStation[] newArray(int size) {
            return new ColorPickerStation[size];
        }
    };

}
