package com.ixvirio.app.net.lib.http;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.net.HttpResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the helper HTTP stack: requests carry the app's common parameters (as the main HTTP
 * executor adds them) and answer in the app's envelope {"code", "msg", "data"}.
 * A success hands the data object, with "success": true added, to
 * {@link #netExecuteInBackground} (network thread), then {@link #netFinishedInForeground} and
 * {@link HttpResponse#onSuccess} (main thread). With {@link #customCallback(boolean)} set, the whole
 * envelope with "success" (true or false) goes to onSuccess, errors included. Otherwise an error
 * code goes to {@link HttpResponse#onError(int)} ({@link ErrorCode#NO_RESPONSE} when there was no
 * usable answer), its message kept in {@link ErrorCode}.
 */
public abstract class NewBaseHttpHelper {
    protected final HttpResponse response;
    private boolean customCallback;

    public NewBaseHttpHelper(HttpResponse response) {
        this.response = response;
    }

    /**
     * The URL of a path of this helper's server.
     */
    public abstract String urlConstructor(String path);

    /**
     * Called on the network thread with the data of a success, before the callbacks.
     */
    public abstract void netExecuteInBackground(JSONObject result) throws JSONException;

    /**
     * Called on the main thread with the data of a success, before {@link HttpResponse#onSuccess}.
     */
    public abstract void netFinishedInForeground(JSONObject result) throws JSONException;

    public void customCallback(boolean customCallback) {
        this.customCallback = customCallback;
    }

    public void get(String path, JSONObject params) {
        request("GET", path, params);
    }

    public void post(String path, JSONObject params) {
        request("POST", path, params);
    }

    private void request(String method, String path, JSONObject params) {
        String url = urlConstructor(path);
        JSONObject all = AppTools.getNetExecutors().getHttpExecutor().processJson(params == null ? new JSONObject() : params);
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            LogUtil.e("bad url {}", url);
            deliverError(ErrorCode.NO_RESPONSE, null, null);
            return;
        }
        Request request;
        if ("GET".equals(method)) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.addQueryParameter(key, String.valueOf(all.opt(key)));
            }
            request = new Request.Builder().url(builder.build()).get().build();
        } else {
            FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
            for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
                String key = keys.next();
                form.add(key, String.valueOf(all.opt(key)));
            }
            request = new Request.Builder().url(httpUrl).post(form.build()).build();
        }
        if (response != null) {
            AppTools.mainHandler().post(response::onStart);
        }
        AppTools.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("{} {} failed: {}", method, url, e.getMessage());
                deliverError(ErrorCode.NO_RESPONSE, null, null);
            }

            @Override
            public void onResponse(Call call, Response okResponse) {
                handle(method, url, okResponse);
            }
        });
    }

    private void handle(String method, String url, Response okResponse) {
        JSONObject envelope;
        try (ResponseBody body = okResponse.body()) {
            String text = body == null ? "" : body.string();
            LogUtil.d("{} {} -> {} {}", method, url, okResponse.code(), text);
            if (okResponse.code() != 200) {
                deliverError(ErrorCode.NO_RESPONSE, null, null);
                return;
            }
            envelope = new JSONObject(text);
            if (!envelope.has("code")) {
                deliverError(ErrorCode.NO_RESPONSE, null, null);
                return;
            }
        } catch (IOException | JSONException e) {
            LogUtil.e("{} {}: {}", method, url, e.getMessage());
            deliverError(ErrorCode.NO_RESPONSE, null, null);
            return;
        }
        int code = envelope.optInt("code", ErrorCode.NO_RESPONSE);
        try {
            envelope.put("success", code == 0);
            if (code != 0) {
                deliverError(code, envelope.optString("msg", ""), envelope);
                return;
            }
            Object data = envelope.opt("data");
            final JSONObject result = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
            if (!result.has("success")) {
                result.put("success", true);
            }
            netExecuteInBackground(result);
            AppTools.mainHandler().post(() -> {
                try {
                    netFinishedInForeground(result);
                    if (response != null) {
                        response.onSuccess(customCallback ? envelope : result);
                    }
                } catch (JSONException e) {
                    LogUtil.e("{} handling failed: {}", url, e.getMessage());
                }
            });
        } catch (JSONException e) {
            LogUtil.e("{} handling failed: {}", url, e.getMessage());
            deliverError(ErrorCode.NO_RESPONSE, null, null);
        }
    }

    private void deliverError(int code, String msg, JSONObject envelope) {
        ErrorCode.putErrorMsg(code, msg);
        if (response == null) {
            return;
        }
        AppTools.mainHandler().post(() -> {
            if (customCallback && envelope != null) {
                try {
                    response.onSuccess(envelope);
                } catch (JSONException e) {
                    LogUtil.e(e.getMessage());
                }
            } else {
                response.onError(code);
            }
        });
    }
}
