/*
 * Carries the avatar URL for the screen that previews another user's avatar, so a station can be
 * rebuilt from a Parcel, a Bundle or a URI query and written back to a Bundle. Its one field,
 * avatarUrl, is read and written under the key "avatarUrl" in every form. Each reader uses the
 * current value as its default, so a missing key keeps any URL already set through setAvatarUrl.
 */
package com.dorrotro.common.router.settings;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 查看他人头像的全局预览
 */
public class SettingTheOtherAvatarPreviewStation extends BaseStation {

    /**
     * Rebuilds a station from a Parcel by creating an empty instance and handing the parcel to the
     * inherited setDataFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<SettingTheOtherAvatarPreviewStation>() {
        @Override
        public SettingTheOtherAvatarPreviewStation createFromParcel(Parcel source) {
            SettingTheOtherAvatarPreviewStation station = new SettingTheOtherAvatarPreviewStation();
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public SettingTheOtherAvatarPreviewStation[] newArray(int size) {
            return new SettingTheOtherAvatarPreviewStation[size];
        }
    };

    public static final String PARAM_STRING_AVATAR_URL = "avatarUrl";

    private String avatarUrl;

    /**
     * 设置头像网络图片地址
     *
     * @param avatarUrl 图片地址
     */
    public SettingTheOtherAvatarPreviewStation setAvatarUrl(String avatarUrl) {
        // Returns this so the setter can be chained while building the station.
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);

        // The base fields load first; if the key is absent, the current avatarUrl is kept rather
        // than set to null.
        avatarUrl = bundle.getString(PARAM_STRING_AVATAR_URL, avatarUrl);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);

        // Same fallback as the Bundle path: a URI without the avatarUrl parameter leaves the field
        // unchanged.
        avatarUrl = parser.optString(PARAM_STRING_AVATAR_URL, avatarUrl);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Written under the same key that setDataFromBundle reads, so a save followed by a load
        // gives back the same URL.
        bundle.putString(PARAM_STRING_AVATAR_URL, avatarUrl);
    }
}
