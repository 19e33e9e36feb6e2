/*
 * Route data for the add-anniversary screen: a JSON string of anniversary data and an id, moved
 * through bundles, URI parameters and parcels. Each reader falls back to the field's current value
 * when its key is absent, and each override calls super before it touches its own keys.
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
 * 添加纪念日页面Station
 */
public class AddAnniversaryActivityStation extends BaseStation {

    /**
     * Passed on as a raw string; nothing here parses or checks the JSON.
     */
    private String anniversaryDataJson;
    /**
     * Stays -1 when no id is supplied, which sets it apart from any non-negative id a caller
     * passes; a bundle or URI without id leaves -1 in place.
     */
    private int id = -1;

    public static final String PARAM_STRING_ANNIVERSARY_DATA_JSON = "anniversaryDataJson";
    public static final String PARAM_INT_ID = "id";




    public AddAnniversaryActivityStation setAnniversaryDataJson(String anniversaryDataJson) {
        this.anniversaryDataJson = anniversaryDataJson;
        return this;
    }

    public String getAnniversaryDataJson() {
        return anniversaryDataJson;
    }



    public AddAnniversaryActivityStation setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    /**
     * Creates an empty station, so the fields start from their initializers, then hands the parcel
     * to the inherited setDataFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<AddAnniversaryActivityStation>() {
        @Override
        public AddAnniversaryActivityStation createFromParcel(Parcel source) {
            AddAnniversaryActivityStation addAnniversaryActivityStation = new AddAnniversaryActivityStation();
            addAnniversaryActivityStation.setDataFromParcel(source);
            return addAnniversaryActivityStation;
        }

        @Override
        public AddAnniversaryActivityStation[] newArray(int size) {
            return new AddAnniversaryActivityStation[size];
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
        id = paramsParser.optInt(PARAM_INT_ID, id);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // A null JSON is stored as a null entry; when read back, getString with a default returns
        // the reader's current value instead.
        bundle.putString(PARAM_STRING_ANNIVERSARY_DATA_JSON, anniversaryDataJson);
        bundle.putInt(PARAM_INT_ID, id);
    }
}
