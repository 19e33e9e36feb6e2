package com.ixvirio.app.data.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.exception.BaseApiException;
import com.ixvirio.app.domain.net.http.ErrorMsg;
import com.ixvirio.app.domain.net.http.HttpError;
import com.ixvirio.app.net.http.base.HttpConfigure;
import com.ixvirio.app.net.http.base.HttpErrorInfo;
import com.ixvirio.app.net.http.base.HttpRequest;
import com.ixvirio.app.net.http.base.response.JsonObjectResponse;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Single;
import rx.Subscriber;

/**
 * Base of the APIs of the second HTTP stack. URLs are the server address of
 * {@link #getServerAddressKey()} plus a path; requests carry the common parameters of
 * {@link XeaHttpParamsProcessor}; answers are the app's envelope {"code", "msg", "data"}.
 * Error answers become {@link HttpError}s; codes 401 (not logged in) and 1409 (couple auth
 * failure) also go to {@link HttpErrorProcessProxy#onAuthFail}, and with showError set every error
 * goes to {@link HttpErrorProcessProxy#onError} to be shown to the user.
 */
public class ServerBaseApi extends BaseApi {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    static final int CODE_NOT_LOGGED_IN = 401;
    static final int CODE_COUPLE_AUTH_FAIL = 1409;

    protected final Context mContext;
    protected final XeaHttpParamsProcessor mHttpParamsProcessor;
    protected final HttpErrorProcessProxy mHttpErrorProcessProxy;

    public ServerBaseApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        this.mContext = context;
        this.mHttpParamsProcessor = httpParamsProcessor;
        this.mHttpErrorProcessProxy = httpErrorProcessProxy;
    }

    /**
     * Key of the server address (see com.dorrotro.common.constant.Constant); the default server.
     */
    protected String getServerAddressKey() {
        return "default";
    }

    /**
     * The URL of a path of this API's server; the path may start with "/" or not.
     */
    protected String creatorUrl(String path) {
        String address = AppTools.getNetExecutors().getHttpExecutor().getServerAddress(getServerAddressKey());
        return path.startsWith("/") ? address + path : address + "/" + path;
    }

    protected HttpRequest.Builder createRequestBuilder() {
        return new HttpRequest.Builder().paramsProcessor(mHttpParamsProcessor::process);
    }

    protected HttpConfigure createConfigure() {
        return new HttpConfigure(AppTools.getOkHttpClient());
    }

    protected boolean isSuccess(JSONObject json) {
        return json != null && json.optInt("code", -1) == 0;
    }

    /**
     * The error of an envelope whose code is not 0.
     */
    protected HttpError createHttpErrorInfo(String url, WeakReference<Subscriber> subscriber, JSONObject json, boolean showError) {
        HttpErrorInfo info = JsonObjectResponse.toErrorInfo(json.optInt("code", -1), json.optString("msg", ""));
        return transformHttpError(url, subscriber, info, showError);
    }

    /**
     * Turns a failed request into the HttpError the subscriber gets, and reports it as the class
     * comment says.
     */
    protected HttpError transformHttpError(String url, WeakReference<Subscriber> subscriber, HttpErrorInfo info, boolean showError) {
        LogUtil.e(true, "Api Error url = {} Code = {} msg = {}", url, info.getCode(), info.getMsg());
        HttpError httpError = new HttpError(url);
        httpError.setStatusCode(info.getStatusCode());
        httpError.setCode(info.getCode());
        httpError.setMessage(info.getMsg());
        httpError.setTitle(info.getTitle());
        httpError.setType(info.getType());
        httpError.setParams(info.getParams());
        httpError.setSubscriber(subscriber == null ? null : subscriber.get());
        // The proxies show dialogs: they are told on the main thread, as requests run off it.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (info.getCode() == CODE_NOT_LOGGED_IN || info.getCode() == CODE_COUPLE_AUTH_FAIL) {
            ErrorMsg errorMsg = new ErrorMsg();
            errorMsg.setCode(info.getCode());
            errorMsg.setType(info.getType());
            errorMsg.setMessage(info.getMsg());
            mainHandler.post(() -> mHttpErrorProcessProxy.onAuthFail(errorMsg));
        } else if (showError) {
            mainHandler.post(() -> mHttpErrorProcessProxy.onError(httpError));
        }
        return httpError;
    }

    protected <T> Single<T> getGsonResponseEntity(String path, Class<T> clazz, int method, boolean showError) {
        return getGsonResponseEntity(path, null, clazz, method, showError);
    }

    /**
     * Requests path (method {@link #METHOD_GET} or {@link #METHOD_POST}) on the subscribing thread
     * and parses the whole envelope into clazz; an error answer or a failure ends in
     * {@link BaseApiException}.
     */
    protected <T> Single<T> getGsonResponseEntity(String path, Map<String, String> params, Class<T> clazz,
                                                  int method, boolean showError) {
        return Single.fromCallable(() -> {
            String url = creatorUrl(path);
            Map<String, String> all = new LinkedHashMap<>();
            if (params != null) {
                all.putAll(params);
            }
            mHttpParamsProcessor.process(all);
            HttpErrorInfo error;
            try (Response response = createConfigure().getOkHttpClient().newCall(buildRequest(url, all, method)).execute()) {
                ResponseBody body = response.body();
                String text = body == null ? "" : body.string();
                LogUtil.d("{} -> {} {}", url, response.code(), text);
                if (response.code() == 200) {
                    JSONObject json = new JSONObject(text);
                    if (isSuccess(json)) {
                        return mGson.fromJson(text, clazz);
                    }
                    error = json.has("code") ? JsonObjectResponse.toErrorInfo(json.optInt("code"), json.optString("msg", ""))
                            : new HttpErrorInfo(200, 0, "not an envelope");
                } else {
                    error = new HttpErrorInfo(response.code(), 0, "HTTP " + response.code());
                }
            } catch (org.json.JSONException e) {
                error = new HttpErrorInfo(200, 0, "not an envelope");
            } catch (java.io.IOException e) {
                error = new HttpErrorInfo(0, 0, String.valueOf(e.getMessage()));
            }
            error.setParams(all);
            throw new BaseApiException(transformHttpError(url, null, error, showError));
        });
    }

    private static Request buildRequest(String url, Map<String, String> params, int method) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        if (method == METHOD_GET) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return new Request.Builder().url(builder.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(httpUrl).post(form.build()).build();
    }
}
