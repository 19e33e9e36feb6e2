/*
 * Stand-in for Xiaomi OAuth's pending result (com.xiaomi.account.openauth.XiaomiOAuthFuture): here
 * it always holds the failure the stand-in XiaomiOAuthorize gave it.
 */
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

/**
 * The result of an authorization or open-API call.
 */
public class XiaomiOAuthFuture<V> {

    private final Exception failure;

    XiaomiOAuthFuture(Exception failure) {
        this.failure = failure;
    }

    public V getResult() throws OperationCanceledException, IOException, XMAuthericationException {
        if (failure instanceof OperationCanceledException) {
            throw (OperationCanceledException) failure;
        }
        if (failure instanceof IOException) {
            throw (IOException) failure;
        }
        throw new XMAuthericationException(failure);
    }
}
