package com.dorrotro.common.executor.net;

import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;

import rx.Subscriber;

/**
 * Subscriber of the app's requests. Subclasses override what they need; an error is logged and
 * handed to the app's ExceptionEvent handler without showing it (callers that want it shown post
 * it themselves), so that the handler still acts on errors every screen shares, like a refused
 * couple authorisation.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("DefaultSubscriber onError: {}", e == null ? null : e.getMessage());
        onException(e);
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * The error path: posts the error to ExceptionEvent.
     */
    public void onException(Throwable e) {
        EventBus.postMain(ExceptionEvent.class).onHttpException(null, false, e);
    }
}
