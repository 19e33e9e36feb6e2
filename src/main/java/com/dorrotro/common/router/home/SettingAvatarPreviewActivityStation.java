/*
 * Carries one string, avatarUrl, for a route to the avatar preview page. It is filled by a setter,
 * a Bundle or a route URI, and saved back into a Bundle after the base class's data. Each read
 * calls the base class first and falls back to the current avatarUrl, so a missing key leaves it
 * unchanged, which is null on a fresh station.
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
 * Home模块头像预览页跳转站
 */
public class SettingAvatarPreviewActivityStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_AVATAR_URL = "avatarUrl";

    private String avatarUrl;

    public SettingAvatarPreviewActivityStation setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // getString also returns the fallback when the key holds null, so a Bundle saved with a
        // null avatarUrl does not clear one set earlier.
        avatarUrl = bundle.getString(PARAM_STRING_AVATAR_URL, avatarUrl);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        avatarUrl = parser.optString(PARAM_STRING_AVATAR_URL, avatarUrl);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_AVATAR_URL, avatarUrl);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<SettingAvatarPreviewActivityStation>() {
        @Override
        public SettingAvatarPreviewActivityStation createFromParcel(Parcel in) {
            // Stays empty until the base class's setDataFromParcel reads the parcel into it.
            SettingAvatarPreviewActivityStation station = new SettingAvatarPreviewActivityStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public SettingAvatarPreviewActivityStation[] newArray(int size) {
            return new SettingAvatarPreviewActivityStation[size];
        }
    };
}
