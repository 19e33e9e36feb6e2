package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Errors of requests, shown to the user by the registered handler.
 */
@Event
public interface ExceptionEvent extends IEvent {

    /**
     * @param url   the request's url or server address, may be null
     * @param show  whether the error is shown to the user
     * @param error the error (BizException, HttpException, UploadException ...)
     */
    void onHttpException(String url, boolean show, Throwable error);

    /**
     * The activity errors are shown on while the one-tap login page is in front.
     */
    void setActivity(Activity activity);
}
