package com.ixvirio.app.common.application.proxy;

import com.ixvirio.app.common.application.proxy.listener.ApplicationActionProxyListener;
import com.ixvirio.app.domain.net.http.ErrorMsg;
import com.ixvirio.app.domain.net.http.HttpError;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Application-wide actions (error tips, the auth-fail dialog) reachable from any layer; the
 * application sets the listener that performs them.
 */
@Singleton
public class ApplicationActionProxy {
    private ApplicationActionProxyListener listener;

    @Inject
    public ApplicationActionProxy() {
    }

    public void setListener(ApplicationActionProxyListener listener) {
        this.listener = listener;
    }

    public void onErrorResult(HttpError e) {
        if (listener != null) {
            listener.onErrorResult(e);
        }
    }

    public void onAuthFail(ErrorMsg errorMsg) {
        if (listener != null) {
            listener.onAuthFail(errorMsg);
        }
    }
}
