package com.ixvirio.app.common.application.proxy.listener;

import com.ixvirio.app.domain.net.http.ErrorMsg;
import com.ixvirio.app.domain.net.http.HttpError;

/**
 * What the application does about an error answer or a refused session.
 */
public interface ApplicationActionProxyListener {

    void onErrorResult(HttpError e);

    void onAuthFail(ErrorMsg errorMsg);
}
