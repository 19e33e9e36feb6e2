/*
 * Stand-in for Xiaomi account OAuth (com.xiaomi.account.openauth.XiaomiOAuthorize): no Xiaomi
 * account service can be reached, so every authorization answers cancelled (the future's
 * getResult throws OperationCanceledException) and open-API calls fail.
 */
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;

import java.io.IOException;

/**
 * Builds an authorization request; only the calls the app makes.
 */
public class XiaomiOAuthorize {

    public XiaomiOAuthorize setAppId(long appId) {
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        return this;
    }

    public XiaomiOAuthorize setScope(int[] scope) {
        return this;
    }

    public XiaomiOAuthorize setKeepCookies(boolean keepCookies) {
        return this;
    }

    public XiaomiOAuthorize setSkipConfirm(boolean skipConfirm) {
        return this;
    }

    public XiaomiOAuthorize setCustomizedAuthorizeActivityClass(Class<? extends AuthorizeActivityBase> activityClass) {
        return this;
    }

    /** The user is taken to have cancelled the authorization page. */
    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetAccessToken(Activity activity) {
        return new XiaomiOAuthFuture<>(new OperationCanceledException("authorization cancelled"));
    }

    /** The open API cannot be reached. */
    public XiaomiOAuthFuture<String> callOpenApi(Context context, long appId, String path, String accessToken,
                                                 String macKey, String macAlgorithm) {
        return new XiaomiOAuthFuture<>(new IOException("Xiaomi open API not reachable"));
    }
}
