/*
 * Tells the diary detail page which entry to open and in which mode. The int mode and the long id
 * can come from a bundle or a URI query, but the Parcelable model only from a bundle or its
 * setter. Every reader and writer calls the base class before handling its own keys, and the three
 * keys are the same in both directions.
 */
package com.dorrotro.common.router.diary;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Diary模块日记详情页跳转站
 */
public class DiaryDetailStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_INT_TYPE = "type";
    public static final String PARAM_LONG_ID = "id";
    public static final String PARAM_PARCELABLE_DIARY_MODEL = "diaryModel";

    /**
     * 0 read an entry, 1 write a new one.
     */
    private int type;
    /**
     * The entry to read when no model is given.
     */
    private long id;
    /**
     * The entry; not read from a URI.
     */
    private Parcelable diaryModel;

    public DiaryDetailStation setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public DiaryDetailStation setId(long id) {
        this.id = id;
        return this;
    }

    public long getId() {
        return id;
    }

    public DiaryDetailStation setDiaryModel(Parcelable diaryModel) {
        this.diaryModel = diaryModel;
        return this;
    }

    public Parcelable getDiaryModel() {
        return diaryModel;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // type and id keep their current values when their keys are absent. For example, a bundle
        // holding only type=1 gives type 1 and leaves id at its previous value, which is 0 on a
        // fresh station.
        type = bundle.getInt(PARAM_INT_TYPE, type);
        id = bundle.getLong(PARAM_LONG_ID, id);
        // diaryModel has no default and turns null when its key is missing.
        diaryModel = bundle.getParcelable(PARAM_PARCELABLE_DIARY_MODEL);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        type = parser.optInt(PARAM_INT_TYPE, type);
        // diaryModel is not touched here, so a link alone yields no model and only type and id are
        // set from it.
        id = parser.optLong(PARAM_LONG_ID, id);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putInt(PARAM_INT_TYPE, type);
        bundle.putLong(PARAM_LONG_ID, id);
        bundle.putParcelable(PARAM_PARCELABLE_DIARY_MODEL, diaryModel);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<DiaryDetailStation>() {
        @Override
        public DiaryDetailStation createFromParcel(Parcel in) {
            DiaryDetailStation station = new DiaryDetailStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public DiaryDetailStation[] newArray(int size) {
            return new DiaryDetailStation[size];
        }
    };
}
