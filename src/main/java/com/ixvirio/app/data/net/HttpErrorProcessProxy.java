package com.ixvirio.app.data.net;

import com.ixvirio.app.domain.net.http.ErrorMsg;
import com.ixvirio.app.domain.net.http.HttpError;
import com.ixvirio.app.domain.net.http.HttpErrorProcessProxyListener;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Where the APIs report errors meant for the user; the application sets the listener that shows
 * them. Without a listener the errors are dropped.
 */
@Singleton
public class HttpErrorProcessProxy {
    private HttpErrorProcessProxyListener listener;

    @Inject
    public HttpErrorProcessProxy() {
    }

    public void setListener(HttpErrorProcessProxyListener listener) {
        this.listener = listener;
    }

    public void onAuthFail(ErrorMsg errorMsg) {
        if (listener != null) {
            listener.onAuthFail(errorMsg);
        }
    }

    public void onError(HttpError httpError) {
        if (listener != null) {
            listener.onError(httpError);
        }
    }
}
