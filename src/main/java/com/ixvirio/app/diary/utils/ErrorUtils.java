/*
 * Turns API failures into a user-facing error tip, and converts raw error info into an HttpError.
 * showErrorDialog looks for a BaseApiException, either as the exception itself or as its direct
 * cause, and hands its HttpError to showError. Anything else falls back to the generic network
 * error string. transformHttpError is a separate path that logs the failure and copies the fields
 * across.
 */
package com.ixvirio.app.diary.utils;

import android.app.Activity;

import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.exception.BaseApiException;
import com.ixvirio.app.diary.R;
import com.ixvirio.app.domain.net.http.HttpError;
import com.ixvirio.app.net.http.base.HttpErrorInfo;

public class ErrorUtils {

    public static void showErrorDialog(Activity activity, Exception e) {
        if (e instanceof BaseApiException) {
            showError(activity, ((BaseApiException) e).getHttpError());
            return;
        }
        // Only one level of cause is checked, so a null e or an API exception nested deeper ends
        // in the generic tip.
        if (e != null && e.getCause() instanceof BaseApiException) {
            showError(activity, ((BaseApiException) e.getCause()).getHttpError());
            return;
        }
        TipDialogTools.showError(activity, R.string.network_error, 1500);
    }

    private static void showError(Activity activity, HttpError httpError) {
        // A code of 0 shows the generic network error string instead of the server's message.
        if (httpError.getCode() == 0)
            TipDialogTools.showError(activity, R.string.network_error, 1000);
        else
            TipDialogTools.showError(activity, httpError.getMessage(), 1500);
    }

    public static HttpError transformHttpError(String key, HttpErrorInfo httpErrorInfo) {
        LogUtil.e(true, "Api Error url = {} Code = {} msg = {}", key, httpErrorInfo.getCode(), httpErrorInfo.getMsg());
        LogUtil.d("Api Error Code :{}", httpErrorInfo.getStatusCode());
        LogUtil.d("Api Error Message :{}", httpErrorInfo.getMsg());
        // The key, which is logged as the url, becomes the HttpError's constructor argument, and
        // every other field is copied one-to-one.
        HttpError httpError = new HttpError(key);
        httpError.setStatusCode(httpErrorInfo.getStatusCode());
        httpError.setCode(httpErrorInfo.getCode());
        httpError.setMessage(httpErrorInfo.getMsg());
        httpError.setParams(httpErrorInfo.getParams());
        httpError.setTitle(httpErrorInfo.getTitle());
        httpError.setType(httpErrorInfo.getType());
        return httpError;

    }
}
