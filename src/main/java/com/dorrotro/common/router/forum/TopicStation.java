/*
 * Passes an int topic id to the forum topic detail page. The id travels under the topic_id key in
 * bundles and URI queries alike. The readers call the base reader before touching it, and
 * saveDataToBundle adds it after the base fields.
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
 * Forum模块帖子详情页跳转站
 */
public class TopicStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_INT_TOPIC_ID = "topic_id";

    /**
     * Zero unless set, and the readers keep this value when the key is missing.
     */
    private int topicId;

    public TopicStation setTopicId(int topicId) {
        this.topicId = topicId;
        return this;
    }

    public int getTopicId() {
        return topicId;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        topicId = bundle.getInt(PARAM_INT_TOPIC_ID, topicId);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // Because the current id is the fallback, a link without topic_id keeps an id set through
        // setTopicId.
        topicId = parser.optInt(PARAM_INT_TOPIC_ID, topicId);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Written on every save, zero included.
        bundle.putInt(PARAM_INT_TOPIC_ID, topicId);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<TopicStation>() {
        @Override
        public TopicStation createFromParcel(Parcel in) {
            TopicStation station = new TopicStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public TopicStation[] newArray(int size) {
            return new TopicStation[size];
        }
    };
}
