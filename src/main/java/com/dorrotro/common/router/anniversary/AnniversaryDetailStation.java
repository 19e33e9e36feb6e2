/*
 * Route data for the anniversary detail screen, the same shape as the add screen's: a JSON string
 * and an int id passed through bundles, URI parameters and parcels. The readers fall back to the
 * field's current value, and saveDataToBundle writes both keys, so a bundle round trip restores
 * them.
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
 * 纪念日详情页面Station
 */
public class AnniversaryDetailStation extends BaseStation {

    private String anniversaryDataJson;
    /**
     * Has no initializer, so it is 0 until set; a bundle or URI without id keeps 0, unlike the -1
     * default of AddAnniversaryActivityStation.
     */
    private int id;


    public static final String PARAM_STRING_ANNIVERSARY_DATA_JSON = "anniversaryDataJson";
    public static final String PARAM_INT_ID = "id";




    public AnniversaryDetailStation setAnniversaryDataJson(String anniversaryDataJson) {
        this.anniversaryDataJson = anniversaryDataJson;
        return this;
    }

    public String getAnniversaryDataJson() {
        return anniversaryDataJson;
    }



    public AnniversaryDetailStation setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    /**
     * Creates a blank station with a null JSON string and id 0, then hands the parcel to the
     * inherited setDataFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<AnniversaryDetailStation>() {
        @Override
        public AnniversaryDetailStation createFromParcel(Parcel source) {
            AnniversaryDetailStation anniversaryDetailStation = new AnniversaryDetailStation();
            anniversaryDetailStation.setDataFromParcel(source);
            return anniversaryDetailStation;
        }

        @Override
        public AnniversaryDetailStation[] newArray(int size) {
            return new AnniversaryDetailStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        anniversaryDataJson = bundle.getString(PARAM_STRING_ANNIVERSARY_DATA_JSON, anniversaryDataJson);
        id = bundle.getInt(PARAM_INT_ID, id);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser paramsParser) {
        super.setDataFromUri(uri, paramsParser);
        anniversaryDataJson = paramsParser.optString(PARAM_STRING_ANNIVERSARY_DATA_JSON, anniversaryDataJson);
        // Example: a URI carrying id=12 but no JSON sets id to 12 and keeps the previous JSON
        // string.
        id = paramsParser.optInt(PARAM_INT_ID, id);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_ANNIVERSARY_DATA_JSON, anniversaryDataJson);
        bundle.putInt(PARAM_INT_ID, id);
    }
}
