package com.dorrotro.common.router.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Account模块账户页跳转站：action 选择第一页（login、phone、verify、submit_register），
 * verifyType 为短信验证类型（默认 410 登录），args 为交给第一页的参数。
 */
public class AccountStation extends BaseStation {

    public static final String PARAM_STRING_ACTION = "action";
    public static final String PARAM_INT_VERIFY_TYPE = "verifyType";
    public static final String PARAM_PARCELABLE_ARGS = "args";

    private String action;
    private int verifyType = 410;
    private Parcelable args;

    public AccountStation setAction(String action) {
        this.action = action;
        return this;
    }

    public String getAction() {
        return action;
    }

    public AccountStation setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public AccountStation setArgs(Parcelable args) {
        this.args = args;
        return this;
    }

    public Parcelable getArgs() {
        return args;
    }

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        action = bundle.getString(PARAM_STRING_ACTION, action);
        verifyType = bundle.getInt(PARAM_INT_VERIFY_TYPE, verifyType);
        args = bundle.getParcelable(PARAM_PARCELABLE_ARGS);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser paramsParser) {
        super.setDataFromUri(uri, paramsParser);
        // A URI carries the action and the verify type; args only come through a bundle.
        action = paramsParser.optString(PARAM_STRING_ACTION, action);
        verifyType = paramsParser.optInt(PARAM_INT_VERIFY_TYPE, verifyType);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_ACTION, action);
        bundle.putInt(PARAM_INT_VERIFY_TYPE, verifyType);
        bundle.putParcelable(PARAM_PARCELABLE_ARGS, args);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<AccountStation>() {
        @Override
        public AccountStation createFromParcel(Parcel source) {
            AccountStation station = new AccountStation();
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public AccountStation[] newArray(int size) {
            return new AccountStation[size];
        }
    };
}
