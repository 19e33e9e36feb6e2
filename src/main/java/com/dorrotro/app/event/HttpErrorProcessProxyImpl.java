/*
 * Forwards HTTP auth failures and other errors to the application component's action proxy. The
 * global app is cast to BaseApplication to reach that proxy, so any other Application type throws
 * ClassCastException. Auth failures are logged as errors first.
 */
package com.dorrotro.app.event;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.net.http.ErrorMsg;
import com.ixvirio.app.domain.net.http.HttpError;
import com.ixvirio.app.domain.net.http.HttpErrorProcessProxyListener;

public class HttpErrorProcessProxyImpl implements HttpErrorProcessProxyListener {

    @Override
    public void onAuthFail(ErrorMsg errorMsg) {
        LogUtil.e(true, "auth fail errorMsg = {}", errorMsg);
        ((BaseApplication) Utils.getApp()).getComponent().applicationActionProxy().onAuthFail(errorMsg);
    }

    @Override
    public void onError(HttpError httpError) {
        ((BaseApplication) Utils.getApp()).getComponent().applicationActionProxy().onErrorResult(httpError);
    }
}
