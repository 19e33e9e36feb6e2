package com.ixvirio.app.common.assist;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.exception.BaseApiException;
import com.ixvirio.app.domain.net.http.HttpError;

import rx.Subscriber;

/**
 * Subscriber that shows the user the error of a failed API call (through the application's
 * action proxy, on the screen in front); subclasses override what they need and call super in
 * onError.
 */
public class DefaultErrorHandleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("request failed: {}", String.valueOf(e.getMessage()));
        Throwable cause = e instanceof BaseApiException ? e : e.getCause();
        HttpError httpError = cause instanceof BaseApiException ? ((BaseApiException) cause).getHttpError() : null;
        if (httpError == null) {
            httpError = new HttpError(null);
        }
        if (httpError.getSubscriber() == null) {
            httpError.setSubscriber(this);
        }
        if (Utils.getApp() instanceof BaseApplication) {
            ((BaseApplication) Utils.getApp()).getComponent().applicationActionProxy().onErrorResult(httpError);
        }
    }

    @Override
    public void onNext(T t) {
    }
}
