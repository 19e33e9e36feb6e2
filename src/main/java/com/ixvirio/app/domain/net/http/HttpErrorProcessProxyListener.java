package com.ixvirio.app.domain.net.http;

/**
 * Handles the errors the data layer cannot handle itself.
 */
public interface HttpErrorProcessProxyListener {

    void onAuthFail(ErrorMsg errorMsg);

    void onError(HttpError httpError);
}
