/*
 * Carries a reset flag, true by default, and an optional Parcelable of extra arguments to a target
 * screen through the router. Bundles carry both values, while a URI can set only the flag and
 * leaves args as they were.
 */
package com.dorrotro.common.router.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class ResetPasswdStation extends BaseStation {

    private boolean resetPasswd = true;
    /**
     * Read back with getParcelable and no default, so a bundle without the args key sets this to
     * null.
     */
    private Parcelable args;

    public static final String PARAM_BOOLEAN_RESET_PASSWD = "resetPasswd";
    public static final String PARAM_PARCELABLE_ARGS = "args";

    public ResetPasswdStation setResetPasswd(boolean resetPasswd) {
        this.resetPasswd = resetPasswd;
        return this;
    }

    public boolean getResetPasswd() {
        return resetPasswd;
    }

    public ResetPasswdStation setArgs(Parcelable args) {
        this.args = args;
        return this;
    }

    public Parcelable getArgs() {
        return args;
    }

    /**
     * Rebuilds an instance from a parcel by creating an empty station and filling it through the
     * inherited setDataFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ResetPasswdStation>() {
        @Override
        public ResetPasswdStation createFromParcel(Parcel source) {
            ResetPasswdStation resetPasswdStation = new ResetPasswdStation();
            resetPasswdStation.setDataFromParcel(source);
            return resetPasswdStation;
        }

        @Override
        public ResetPasswdStation[] newArray(int size) {
            return new ResetPasswdStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        resetPasswd = bundle.getBoolean(PARAM_BOOLEAN_RESET_PASSWD, resetPasswd);
        args = bundle.getParcelable(PARAM_PARCELABLE_ARGS);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser paramsParser) {
        super.setDataFromUri(uri, paramsParser);
        // Uses the current value as the fallback, so a link without resetPasswd keeps true or
        // whatever setResetPasswd set.
        resetPasswd = paramsParser.optBoolean(PARAM_BOOLEAN_RESET_PASSWD, resetPasswd);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putBoolean(PARAM_BOOLEAN_RESET_PASSWD, resetPasswd);
        bundle.putParcelable(PARAM_PARCELABLE_ARGS, args);
    }
}
