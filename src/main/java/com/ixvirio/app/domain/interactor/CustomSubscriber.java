package com.ixvirio.app.domain.interactor;

import com.dorrotro.lib.log.LogUtil;

import rx.Subscriber;

/**
 * A subscriber of the app's use cases. Its tag (usually the screen that asked) and
 * {@link #showCustomDialog()} decide whether the app shows its error dialog for the request's
 * failures (see the application's action proxy); errors are only logged here.
 */
public class CustomSubscriber<T> extends Subscriber<T> {

    private final Object tag;

    public CustomSubscriber() {
        this(null);
    }

    public CustomSubscriber(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Whether the app's error dialog may be shown for this request.
     */
    public boolean showCustomDialog() {
        return true;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("{} onError: {}", getClass().getSimpleName(), e == null ? null : e.getMessage());
    }

    @Override
    public void onNext(T t) {
    }
}
