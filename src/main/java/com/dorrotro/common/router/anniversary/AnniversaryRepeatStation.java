/*
 * Route data for the anniversary repeat setting: a single int named repeat, 0 by default, carried
 * through bundles, URI parameters and parcels under the key repeat.
 */
package com.dorrotro.common.router.anniversary;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 纪念日重复设置Station
 */
public class AnniversaryRepeatStation extends BaseStation {

    /**
     * Nothing here limits the range: any int from setRepeat, a bundle or a URI is stored as it is,
     * and an absent key keeps the current value.
     */
    private int repeat = 0;


    public static final String PARAM_INT_REPEAT = "repeat";




    public AnniversaryRepeatStation setRepeat(int repeat) {
        this.repeat = repeat;
        return this;
    }

    public int getRepeat() {
        return repeat;
    }


    /**
     * Builds a station with repeat at 0 and passes the parcel to the inherited setDataFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<AnniversaryRepeatStation>() {
        @Override
        public AnniversaryRepeatStation createFromParcel(Parcel source) {
            AnniversaryRepeatStation anniversaryRepeatStation = new AnniversaryRepeatStation();
            anniversaryRepeatStation.setDataFromParcel(source);
            return anniversaryRepeatStation;
        }

        @Override
        public AnniversaryRepeatStation[] newArray(int size) {
            return new AnniversaryRepeatStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        repeat = bundle.getInt(PARAM_INT_REPEAT, repeat);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser paramsParser) {
        super.setDataFromUri(uri, paramsParser);
        repeat = paramsParser.optInt(PARAM_INT_REPEAT, repeat);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Written after super, so this key sits alongside the base keys in the same bundle.
        bundle.putInt(PARAM_INT_REPEAT, repeat);
    }
}
