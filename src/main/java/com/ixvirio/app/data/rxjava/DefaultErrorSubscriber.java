package com.ixvirio.app.data.rxjava;

import com.dorrotro.lib.log.LogUtil;

import rx.Subscriber;

/**
 * Subscriber for calls whose failure needs no action: the error is only logged.
 */
public class DefaultErrorSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("ignored error: {}", String.valueOf(e.getMessage()));
    }

    @Override
    public void onNext(T t) {
    }
}
