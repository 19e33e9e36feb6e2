/*
 * Holds one request built by Builder and sends it through the configure's OkHttp client.
 * startInQueue converts the fields into an OkHttp Request, posts onStart and enqueues the call.
 * Failures go to deliverError, and answers go to the response object's handle. The parameters live
 * in an insertion-ordered map shared with the builder, and a ParamsProcessor may add to it at
 * build time.
 */
package com.ixvirio.app.net.http.base;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.net.http.base.response.BaseHttpResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request of the net stack. GET sends its parameters in the query string, POST as
 * application/x-www-form-urlencoded (UTF-8); the media type is sent as the Accept header.
 * The response object turns the answer into its result on OkHttp's thread and gets its callbacks
 * on the configure's handler.
 */
public class HttpRequest {
    private final String url;
    private final String method;
    private final String mediaType;
    private final Map<String, String> params;
    private final BaseHttpResponse<?> response;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        // A null method becomes GET and any other is upper-cased, so the GET test in buildRequest
        // also matches "get".
        this.method = builder.method == null ? "GET" : builder.method.toUpperCase();
        this.mediaType = builder.mediaType;
        // This is the builder's own map, not a copy, so parameters added to the builder after
        // build also change what this request sends.
        this.params = builder.params;
        this.response = builder.response;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Sends the request without blocking; the result reaches the response object.
     */
    public void startInQueue(final HttpConfigure configure) {
        final Request request;
        try {
            // Building comes first, so a bad URL gets onError without ever getting onStart.
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            deliverError(configure, new HttpErrorInfo(0, 0, e.getMessage()));
            return;
        }
        if (response != null) {
            // onStart is posted before the call is enqueued, so it is queued on the handler ahead
            // of any result.
            configure.getCallbackHandler().post(response::onStart);
        }
        configure.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("{} {} failed: {}", method, url, e.getMessage());
                // A network failure has no HTTP status or envelope code, so both are 0.
                // String.valueOf turns a null message into the text null.
                deliverError(configure, new HttpErrorInfo(0, 0, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response okResponse) {
                if (response != null) {
                    // handle parses the body and closes the response itself. Without a response
                    // object, the body is closed here to release the connection.
                    response.handle(HttpRequest.this, okResponse, configure.getCallbackHandler());
                } else {
                    okResponse.close();
                }
            }
        });
    }

    private void deliverError(HttpConfigure configure, HttpErrorInfo errorInfo) {
        errorInfo.setParams(params);
        if (response != null) {
            configure.getCallbackHandler().post(() -> response.onError(errorInfo));
        }
    }

    Request buildRequest() {
        // HttpUrl.parse gives null for a malformed or non-http(s) URL, and the exception thrown
        // here becomes onError in startInQueue.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        Request.Builder builder = new Request.Builder();
        if (mediaType != null) {
            builder.header("Accept", mediaType);
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        // Every method other than GET carries the form body. For a method such as HEAD, OkHttp
        // throws IllegalArgumentException, which startInQueue reports as an error.
        return builder.url(httpUrl).method(method, form.build()).build();
    }

    public static class Builder {
        private String url;
        private String method;
        private String mediaType;
        private final Map<String, String> params = new LinkedHashMap<>();
        private BaseHttpResponse<?> response;
        private ParamsProcessor paramsProcessor;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder mediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder params(Map<String, String> params) {
            if (params != null) {
                // Merges rather than replaces: a repeated key is overwritten and the others are
                // kept. A null map is ignored.
                this.params.putAll(params);
            }
            return this;
        }

        public Builder response(BaseHttpResponse<?> response) {
            this.response = response;
            return this;
        }

        /**
         * Adds, at build time, the params every request of the builder's owner carries (token ...).
         */
        public Builder paramsProcessor(ParamsProcessor paramsProcessor) {
            this.paramsProcessor = paramsProcessor;
            return this;
        }

        public HttpRequest build() {
            if (paramsProcessor != null) {
                // The processor runs on the builder's map after all params were set, so it can
                // overwrite a caller's value. Each call of build runs it again on the same map.
                paramsProcessor.process(params);
            }
            return new HttpRequest(this);
        }
    }

    /**
     * Adds common parameters to a request's parameters.
     */
    public interface ParamsProcessor {
        void process(Map<String, String> params);
    }
}
