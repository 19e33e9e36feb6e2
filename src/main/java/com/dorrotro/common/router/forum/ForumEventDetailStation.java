/*
 * Passes an int event id to the forum event detail page. The id is read from a bundle or from a
 * URI query under the same snake_case key, each time after the base class has read its own fields.
 * saveDataToBundle writes it back.
 */
package com.dorrotro.common.router.forum;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Forum模块活动详情页跳转站
 */
public class ForumEventDetailStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_INT_EVENT_ID = "event_id";

    /**
     * Zero on a fresh station, and it stays zero when no source supplies the key.
     */
    private int eventId;

    public ForumEventDetailStation setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public int getEventId() {
        return eventId;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // The current id is the default, so an absent key leaves it unchanged.
        eventId = bundle.getInt(PARAM_INT_EVENT_ID, eventId);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // The key is shared with the bundle path, so renaming it changes both the link and the
        // bundle formats at once.
        eventId = parser.optInt(PARAM_INT_EVENT_ID, eventId);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putInt(PARAM_INT_EVENT_ID, eventId);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ForumEventDetailStation>() {
        @Override
        public ForumEventDetailStation createFromParcel(Parcel in) {
            ForumEventDetailStation station = new ForumEventDetailStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ForumEventDetailStation[] newArray(int size) {
            return new ForumEventDetailStation[size];
        }
    };
}
