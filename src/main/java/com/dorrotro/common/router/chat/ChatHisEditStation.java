/*
 * Jump station for the chat module's history editor. It carries the editor's action string, a
 * calendar day as three separate ints and that day's history entries as one JSON string, on top of
 * the common parameters. Every field is read from both Bundles and URIs with the current value as
 * the default, and every field is written to a Bundle after BaseStation's own data.
 */
package com.dorrotro.common.router.chat;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Chat模块聊天记录编辑页跳转站: the day of the history and the edit action.
 */
public class ChatHisEditStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_ACTION_TYPE = "actionType";
    /**
     * Year, month and day are kept as separate ints; no range is checked here.
     */
    public static final String PARAM_INT_YEAR = "year";
    public static final String PARAM_INT_MONTH = "month";
    public static final String PARAM_INT_DAY = "day";
    /**
     * The key name matches the field name, historyJsonBeanJson.
     */
    public static final String PARAM_STRING_HISTORY_JSON_BEAN_JSON = "historyJsonBeanJson";

    /**
     * The intent action the editor performs.
     */
    private String actionType;
    /**
     * Each of the three is 0 when neither set nor supplied, so a day of 0/0/0 means no date was
     * given.
     */
    private int year;
    private int month;
    private int day;
    /**
     * The history entries of the day as JSON.
     */
    private String historyJsonBeanJson;

    public ChatHisEditStation setActionType(String actionType) {
        this.actionType = actionType;
        return this;
    }

    public String getActionType() {
        return actionType;
    }

    public ChatHisEditStation setYear(int year) {
        this.year = year;
        return this;
    }

    public int getYear() {
        return year;
    }

    public ChatHisEditStation setMonth(int month) {
        this.month = month;
        return this;
    }

    public int getMonth() {
        return month;
    }

    public ChatHisEditStation setDay(int day) {
        this.day = day;
        return this;
    }

    public int getDay() {
        return day;
    }

    public ChatHisEditStation setHistoryJsonBeanJson(String historyJsonBeanJson) {
        this.historyJsonBeanJson = historyJsonBeanJson;
        return this;
    }

    public String getHistoryJsonBeanJson() {
        return historyJsonBeanJson;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        actionType = bundle.getString(PARAM_STRING_ACTION_TYPE, actionType);
        // Example: a bundle with year=2 only changes year, and month and day keep their earlier
        // values.
        year = bundle.getInt(PARAM_INT_YEAR, year);
        month = bundle.getInt(PARAM_INT_MONTH, month);
        day = bundle.getInt(PARAM_INT_DAY, day);
        historyJsonBeanJson = bundle.getString(PARAM_STRING_HISTORY_JSON_BEAN_JSON, historyJsonBeanJson);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        actionType = parser.optString(PARAM_STRING_ACTION_TYPE, actionType);
        year = parser.optInt(PARAM_INT_YEAR, year);
        month = parser.optInt(PARAM_INT_MONTH, month);
        day = parser.optInt(PARAM_INT_DAY, day);
        // The whole JSON text is read as one string value, so in a URI it must arrive as a single
        // query parameter.
        historyJsonBeanJson = parser.optString(PARAM_STRING_HISTORY_JSON_BEAN_JSON, historyJsonBeanJson);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // All five values are written even when unset, so a null string or a 0 date is passed on
        // as it is.
        bundle.putString(PARAM_STRING_ACTION_TYPE, actionType);
        bundle.putInt(PARAM_INT_YEAR, year);
        bundle.putInt(PARAM_INT_MONTH, month);
        bundle.putInt(PARAM_INT_DAY, day);
        bundle.putString(PARAM_STRING_HISTORY_JSON_BEAN_JSON, historyJsonBeanJson);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ChatHisEditStation>() {
        @Override
        public ChatHisEditStation createFromParcel(Parcel in) {
            // This keeps the date and JSON getters on a station that has been passed through a
            // Parcel.
            ChatHisEditStation station = new ChatHisEditStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ChatHisEditStation[] newArray(int size) {
            return new ChatHisEditStation[size];
        }
    };
}
