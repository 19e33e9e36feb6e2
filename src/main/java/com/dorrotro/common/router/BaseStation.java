/*
 * Carries four common page parameters through a jump in three forms: chained setters in code, a
 * Bundle, and a URI read through UriParamsParser. saveDataToBundle writes them back into a Bundle.
 * Each reader method first calls the parent and then takes every value with the current field as
 * its default, so a key missing from the source keeps what was there before. Subclasses add fields
 * by overriding the same three methods and calling super first. CREATOR rebuilds a station from a
 * Parcel through setDataFromParcel.
 */
package com.dorrotro.common.router;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * The app's station: a page to open with the parameters every page may read (where the jump came
 * from, a title, the text and kind of the top bar's back button). Pages with more parameters have
 * their own subclass.
 */
public class BaseStation extends AnimalStation {

    /**
     * The Bundle and URI forms use the same key names, so a query must spell them exactly, e.g.
     * leftButtonType=2.
     */
    public static final String PARAM_STRING_FROM = "from";
    public static final String PARAM_STRING_TITLE = "title";
    public static final String PARAM_STRING_LEFT_BUTTON_TEXT = "leftButtonText";
    public static final String PARAM_INT_LEFT_BUTTON_TYPE = "leftButtonType";

    private String from;
    private String title;
    private String leftButtonText;
    /**
     * It is a plain int, so it is 0 unless set or read from a source.
     */
    private int leftButtonType;

    public BaseStation setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public BaseStation setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BaseStation setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public BaseStation setLeftButtonType(int leftButtonType) {
        this.leftButtonType = leftButtonType;
        return this;
    }

    public int getLeftButtonType() {
        return leftButtonType;
    }

    /**
     * Returns this station's type, so that chained calls keep its setters.
     */
    @Override
    public BaseStation addIntentFlags(int flags) {
        // Without this override, a chain such as addIntentFlags(f).setTitle(t) would no longer see
        // BaseStation's setters.
        super.addIntentFlags(flags);
        return this;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Example: after setTitle("A"), a bundle without "title" leaves "A"; a bundle with
        // title="B" gives "B".
        from = bundle.getString(PARAM_STRING_FROM, from);
        title = bundle.getString(PARAM_STRING_TITLE, title);
        leftButtonText = bundle.getString(PARAM_STRING_LEFT_BUTTON_TEXT, leftButtonText);
        leftButtonType = bundle.getInt(PARAM_INT_LEFT_BUTTON_TYPE, leftButtonType);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        from = parser.optString(PARAM_STRING_FROM, from);
        title = parser.optString(PARAM_STRING_TITLE, title);
        leftButtonText = parser.optString(PARAM_STRING_LEFT_BUTTON_TEXT, leftButtonText);
        // A URI may carry every common field, including the int button type, which the parser
        // reads from text.
        leftButtonType = parser.optInt(PARAM_INT_LEFT_BUTTON_TYPE, leftButtonType);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Null strings are put as null entries, and the parent's data is written first.
        bundle.putString(PARAM_STRING_FROM, from);
        bundle.putString(PARAM_STRING_TITLE, title);
        bundle.putString(PARAM_STRING_LEFT_BUTTON_TEXT, leftButtonText);
        bundle.putInt(PARAM_INT_LEFT_BUTTON_TYPE, leftButtonType);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<BaseStation>() {
        @Override
        public BaseStation createFromParcel(Parcel in) {
            // The Parcel is read into a fresh station through the same path the parent defines.
            // Each subclass declares its own CREATOR so that it comes back as its own type.
            BaseStation station = new BaseStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public BaseStation[] newArray(int size) {
            return new BaseStation[size];
        }
    };
}
