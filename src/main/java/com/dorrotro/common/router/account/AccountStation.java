/*
 * Jump station for the account module's sign-in and sign-up pages. It adds three values to the
 * common ones: the page to open, the verification reason and a Parcelable of arguments for that
 * page. Action and verify type travel in all three forms. Args travels only in Bundles and
 * Parcels, because a URI cannot carry an object. Overridden methods call BaseStation first, so the
 * common parameters are always read and written too.
 */
package com.dorrotro.common.router.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Account模块登录注册页跳转站: which page opens first and why.
 */
public class AccountStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_ACTION = "action";
    /**
     * The URI form gives this as text that the parser turns into an int, e.g. verifyType=410.
     */
    public static final String PARAM_INT_VERIFY_TYPE = "verifyType";
    public static final String PARAM_PARCELABLE_ARGS = "args";

    /**
     * The first page: "login", "phone", "verify" or "submit_register" (else the phone page).
     */
    private String action;
    /**
     * Why the phone is verified (410 login, 210 register, 110/510/610 confirm, 310 reset password ...).
     */
    private int verifyType;
    /**
     * Arguments handed to the first page; not read from a URI.
     */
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

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        action = bundle.getString(PARAM_STRING_ACTION, action);
        verifyType = bundle.getInt(PARAM_INT_VERIFY_TYPE, verifyType);
        // Unlike the other fields, this has no fallback: a bundle without "args" sets it to null,
        // even if setArgs was called before.
        args = bundle.getParcelable(PARAM_PARCELABLE_ARGS);
    }

    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // Only action and verifyType can come from a URI, so args keeps whatever was set in code.
        action = parser.optString(PARAM_STRING_ACTION, action);
        verifyType = parser.optInt(PARAM_INT_VERIFY_TYPE, verifyType);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_ACTION, action);
        bundle.putInt(PARAM_INT_VERIFY_TYPE, verifyType);
        // A null args is put as a null entry, and reading it back gives null.
        bundle.putParcelable(PARAM_PARCELABLE_ARGS, args);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<AccountStation>() {
        @Override
        public AccountStation createFromParcel(Parcel in) {
            // Because this creator exists, an unparcelled station keeps its action, verifyType and
            // args getters.
            AccountStation station = new AccountStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public AccountStation[] newArray(int size) {
            return new AccountStation[size];
        }
    };
}
