/*
 * Bundles the account and connection settings that a native game page needs, and can tag the
 * launching intent with an action. Callers chain setFrom and the field setters. saveDataToBundle
 * writes all eight keys after the base fields, and setDataFromBundle reads them back using the
 * current values as defaults. A URI can supply only channel, serverUrl and intentAction, so the
 * token, secret, uid, version and clock offset must come from setters or a bundle. createIntent
 * builds on the base intent and adds the action last.
 */
package com.dorrotro.common.router.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;
import com.dorrotro.lib.utils.StringUtils;

/**
 * Game模块原生游戏跳转站: the game page gets the account and the game server it logs in to.
 */
public class NativeGameStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_CHANNEL = "channel";
    public static final String PARAM_LONG_ADJUST_TS = "adjustTs";
    public static final String PARAM_STRING_TOKEN = "token";
    public static final String PARAM_STRING_SECRET = "secret";
    public static final String PARAM_STRING_VERSION = "version";
    public static final String PARAM_INT_UID = "uid";
    public static final String PARAM_STRING_SERVER_URL = "serverUrl";
    public static final String PARAM_STRING_INTENT_ACTION = "intentAction";

    private String channel;
    /**
     * Offset of the server clock in seconds.
     */
    private long adjustTs;
    /**
     * token, secret, version, uid and serverUrl are plain assignments with no checks, so null
     * strings and uid 0 pass through unchanged.
     */
    private String token;
    private String secret;
    private String version;
    private int uid;
    private String serverUrl;
    /**
     * Set on the intent that opens the game, when given.
     */
    private String intentAction;

    public NativeGameStation setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public NativeGameStation setAdjustTs(long adjustTs) {
        this.adjustTs = adjustTs;
        return this;
    }

    public long getAdjustTs() {
        return adjustTs;
    }

    public NativeGameStation setToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return token;
    }

    public NativeGameStation setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public String getSecret() {
        return secret;
    }

    public NativeGameStation setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public NativeGameStation setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public int getUid() {
        return uid;
    }

    public NativeGameStation setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public NativeGameStation setIntentAction(String intentAction) {
        this.intentAction = intentAction;
        return this;
    }

    public String getIntentAction() {
        return intentAction;
    }

    /**
     * Returns this station's type, so that the game's setters can follow.
     */
    @Override
    public NativeGameStation setFrom(String from) {
        // The base setter does the work; only the return type is narrowed.
        super.setFrom(from);
        return this;
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = super.createIntent(context);
        // When StringUtils.isEmpty reports intentAction empty, the intent keeps whatever action
        // super.createIntent gave it; otherwise the given action replaces it.
        if (!StringUtils.isEmpty(intentAction)) {
            intent.setAction(intentAction);
        }
        return intent;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        channel = bundle.getString(PARAM_STRING_CHANNEL, channel);
        // adjustTs and uid use getLong and getInt with the current value as default, so a missing
        // key, or one stored with another type, keeps the old number.
        adjustTs = bundle.getLong(PARAM_LONG_ADJUST_TS, adjustTs);
        token = bundle.getString(PARAM_STRING_TOKEN, token);
        secret = bundle.getString(PARAM_STRING_SECRET, secret);
        version = bundle.getString(PARAM_STRING_VERSION, version);
        uid = bundle.getInt(PARAM_INT_UID, uid);
        serverUrl = bundle.getString(PARAM_STRING_SERVER_URL, serverUrl);
        // intentAction is read here too, so a bundle can change the action that createIntent will
        // set.
        intentAction = bundle.getString(PARAM_STRING_INTENT_ACTION, intentAction);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // adjustTs, token, secret, version and uid are not read here, so a link cannot change them
        // and they keep their current values.
        channel = parser.optString(PARAM_STRING_CHANNEL, channel);
        serverUrl = parser.optString(PARAM_STRING_SERVER_URL, serverUrl);
        // A link can therefore set the action that createIntent applies to the intent.
        intentAction = parser.optString(PARAM_STRING_INTENT_ACTION, intentAction);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_CHANNEL, channel);
        bundle.putLong(PARAM_LONG_ADJUST_TS, adjustTs);
        bundle.putString(PARAM_STRING_TOKEN, token);
        bundle.putString(PARAM_STRING_SECRET, secret);
        bundle.putString(PARAM_STRING_VERSION, version);
        bundle.putInt(PARAM_INT_UID, uid);
        bundle.putString(PARAM_STRING_SERVER_URL, serverUrl);
        // All eight keys are written on each save, nulls and zeros included, so setDataFromBundle
        // on a fresh receiving station reproduces these values.
        bundle.putString(PARAM_STRING_INTENT_ACTION, intentAction);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<NativeGameStation>() {
        @Override
        public NativeGameStation createFromParcel(Parcel in) {
            NativeGameStation station = new NativeGameStation();
            // A blank station is made first and then filled by the inherited setDataFromParcel.
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public NativeGameStation[] newArray(int size) {
            return new NativeGameStation[size];
        }
    };
}
