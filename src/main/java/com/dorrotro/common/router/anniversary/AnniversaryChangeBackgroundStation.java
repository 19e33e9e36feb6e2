/*
 * Route data for changing an anniversary's background: the anniversary as a JSON string plus a
 * needUpdate flag, false by default. setDataFromBundle and setDataFromUri read both values under
 * the same keys that saveDataToBundle writes, keeping current values for absent keys. CREATOR
 * rebuilds an instance from a parcel.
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
 * 纪念日更换背景Station
 */
public class AnniversaryChangeBackgroundStation extends BaseStation {

    private String anniversaryDataJson;
    /**
     * Stays false unless it is set by setNeedUpdate, a bundle, or a URI parameter such as
     * needUpdate=true.
     */
    private boolean needUpdate = false;


    public static final String PARAM_STRING_ANNIVERSARY_DATA_JSON = "anniversaryDataJson";
    public static final String PARAM_BOOLEAN_NEED_UPDATE = "needUpdate";




    public AnniversaryChangeBackgroundStation setAnniversaryDataJson(String anniversaryDataJson) {
        this.anniversaryDataJson = anniversaryDataJson;
        return this;
    }

    public String getAnniversaryDataJson() {
        return anniversaryDataJson;
    }



    public AnniversaryChangeBackgroundStation setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
        return this;
    }

    public boolean getNeedUpdate() {
        return needUpdate;
    }


    /**
     * Builds a blank station, so the fields begin at null and false, then passes the parcel to the
     * inherited setDataFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<AnniversaryChangeBackgroundStation>() {
        @Override
        public AnniversaryChangeBackgroundStation createFromParcel(Parcel source) {
            AnniversaryChangeBackgroundStation anniversaryChangeBackgroundStation = new AnniversaryChangeBackgroundStation();
            anniversaryChangeBackgroundStation.setDataFromParcel(source);
            return anniversaryChangeBackgroundStation;
        }

        @Override
        public AnniversaryChangeBackgroundStation[] newArray(int size) {
            return new AnniversaryChangeBackgroundStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        // super runs first, so the base handles its own data before these two keys are read.
        super.setDataFromBundle(bundle);
        anniversaryDataJson = bundle.getString(PARAM_STRING_ANNIVERSARY_DATA_JSON, anniversaryDataJson);
        needUpdate = bundle.getBoolean(PARAM_BOOLEAN_NEED_UPDATE, needUpdate);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser paramsParser) {
        super.setDataFromUri(uri, paramsParser);
        // Each optX call gets the field as its fallback; a link carrying only needUpdate leaves
        // the JSON string untouched.
        anniversaryDataJson = paramsParser.optString(PARAM_STRING_ANNIVERSARY_DATA_JSON, anniversaryDataJson);
        needUpdate = paramsParser.optBoolean(PARAM_BOOLEAN_NEED_UPDATE, needUpdate);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // The JSON is stored as given, null included; nothing here parses it.
        bundle.putString(PARAM_STRING_ANNIVERSARY_DATA_JSON, anniversaryDataJson);
        bundle.putBoolean(PARAM_BOOLEAN_NEED_UPDATE, needUpdate);
    }
}
