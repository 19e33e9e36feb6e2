/*
 * Builds the intent for a router path that has no registered target. The two browser paths become
 * an ACTION_VIEW intent for the "url" parameter. Any other path does the same when a non-empty
 * "url" is present, and otherwise falls back to the main station when logged in or the account
 * station when not. The CREATOR rebuilds a station from a Parcel through setDataFromParcel.
 */
package com.dorrotro.app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.uriparam.UriParamsParser;
import com.dorrotro.lib.utils.StringUtils;

/**
 * desc   : 未注册协议的跳转处理
 */
@SuppressWarnings("all")
class UnRegisterProtocolStation extends BaseStation {
    public static final String PATH_BROWSER = "/router/browser";
    public static final String OUTER_BROWSER = "ixvirio.event.browser";

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        String path = getPath();
        UriParamsParser dataResult = getUriParamsParser();
        // Browser paths get the view action even when "url" is absent; if parsing throws, the
        // intent keeps no data but the action and flag are still set.
        if (OUTER_BROWSER.equals(path) || PATH_BROWSER.equals(path)) {
            try {
                intent.setData(Uri.parse(dataResult.optString("url", "")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.setAction(Intent.ACTION_VIEW);
            // The new-task flag is needed to start an activity from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            String url = dataResult.optString("url", "");
            if (!StringUtils.isEmpty(url)) {
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // Login state here is AccountManager.isLogin, which means a non-empty stored
                // access token.
                if (AccountManager.isLogin()) {
                    intent = Router.Peldavio.createDsjMainStation().createIntent(context);
                } else {
                    intent = Router.Account.createAccountStation().createIntent(context);
                }
            }
        }
        return intent;
    }

    @Override
    protected boolean startJump(Object o, int requestCode, Bundle dataBundle) {
        LogUtil.d("startJump context = {} requestCode = {}",o,requestCode);
        return super.startJump(o, requestCode, dataBundle);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<UnRegisterProtocolStation>() {
        @Override
        public UnRegisterProtocolStation createFromParcel(Parcel source) {
            UnRegisterProtocolStation station = new UnRegisterProtocolStation();
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public UnRegisterProtocolStation[] newArray(int size) {
            return new UnRegisterProtocolStation[size];
        }
    };
}
