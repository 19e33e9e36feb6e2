package com.ixvirio.app.net.http.base.response;

import android.content.Context;
import android.os.Handler;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.net.http.base.HttpErrorInfo;
import com.ixvirio.app.net.http.base.HttpRequest;

import okhttp3.Response;

/**
 * Receives the answer of one {@link HttpRequest}: {@link #parse} turns it into the result on the
 * network thread, then {@link #onSuccess} or {@link #onError} runs on the callback handler.
 */
public abstract class BaseHttpResponse<T> {
    protected final Context mContext;

    public BaseHttpResponse(Context context) {
        this.mContext = context;
    }

    /**
     * Reads the answer; throws {@link ParseException} to report an error instead.
     */
    protected abstract T parse(Response response) throws Exception;

    public void onStart() {
    }

    public void onSuccess(T result) {
        LogUtil.d("http success: {}", result);
    }

    public void onError(HttpErrorInfo error) {
        LogUtil.d("http error: {}", error);
    }

    /**
     * Called by the request on the network thread.
     */
    public final void handle(HttpRequest request, Response response, Handler callbackHandler) {
        T result;
        HttpErrorInfo error = null;
        try {
            result = parse(response);
        } catch (ParseException e) {
            result = null;
            error = e.errorInfo;
        } catch (Exception e) {
            result = null;
            error = new HttpErrorInfo(response.code(), 0, String.valueOf(e.getMessage()));
        } finally {
            response.close();
        }
        if (error != null) {
            error.setParams(request.getParams());
            final HttpErrorInfo finalError = error;
            callbackHandler.post(() -> onError(finalError));
        } else {
            final T finalResult = result;
            callbackHandler.post(() -> onSuccess(finalResult));
        }
    }

    /**
     * The answer is an error (HTTP status, envelope code ...).
     */
    public static class ParseException extends Exception {
        final HttpErrorInfo errorInfo;

        public ParseException(HttpErrorInfo errorInfo) {
            super(errorInfo.getMsg());
            this.errorInfo = errorInfo;
        }
    }
}
