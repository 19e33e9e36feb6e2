/*
 * Loads pages of theme entries from a JSON endpoint and downloads a theme file to disk while
 * reporting progress. Both methods wrap a callback-based request from the inherited request
 * builder in Observable.create, so nothing is sent until something subscribes, and each
 * subscription sends a fresh request. The response callbacks pass results, progress and errors to
 * the subscriber, and errors are wrapped in BaseApiException through the inherited error helpers.
 */
package com.ixvirio.app.data.net.theme;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.entity.theme.ThemeEntity;
import com.ixvirio.app.data.event.ThemeEvent;
import com.ixvirio.app.data.exception.BaseApiException;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.domain.model.theme.Theme;
import com.ixvirio.app.net.http.base.HttpErrorInfo;
import com.ixvirio.app.net.http.base.response.FileResponse;
import com.ixvirio.app.net.http.base.response.JsonObjectResponse;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class ThemeApi extends ServerBaseApi {

    @Inject
    public ThemeApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /**
     * Emits one list of themes and then completes, or fails; limit and offset go as strings along
     * with os_type 0.
     */
    public Observable<List<ThemeEntity>> getThemeList(int limit, int offset) {
        return Observable.create(new Observable.OnSubscribe<List<ThemeEntity>>() {
            @Override
            public void call(final Subscriber<? super List<ThemeEntity>> subscriber) {
                final String url = creatorUrl("expression/v2/theme/list");
                JsonObjectResponse jsonObjectResponse = new JsonObjectResponse(mContext) {

                    @Override
                    public void onSuccess(JSONObject json) {
                        super.onSuccess(json);
                        if (null != json) {
                            // isSuccess decides the outcome: a failed reply that has an error
                            // field gets a detailed exception, and anything else gets a bare one.
                            if (isSuccess(json)) {
                                Type type = new TypeToken<List<ThemeEntity>>() {
                                }.getType();
                                // optJSONArray returns null when data is missing or is not an
                                // array, and String.valueOf of null gives the text null, which the
                                // next line maps to an empty list instead of parsing.
                                String dataJson = String.valueOf(json.optJSONArray("data"));
                                List<ThemeEntity> data = "null".equals(dataJson) ? new ArrayList<>() : mGson.fromJson(dataJson, type);
                                subscriber.onNext(data);
                                subscriber.onCompleted();
                            } else if (json.has("error")) {
                                subscriber.onError(new BaseApiException(createHttpErrorInfo(url, new WeakReference<Subscriber>(subscriber), json, false)));
                            } else {
                                subscriber.onError(new BaseApiException());
                            }
                        } else {
                            subscriber.onError(new BaseApiException());
                            LogUtil.d("getThemeList: on error");
                        }
                    }

                    @Override
                    public void onError(HttpErrorInfo error) {
                        super.onError(error);
                        // Transport-level failures are turned into an exception tied to the list
                        // URL and then sent to the subscriber.
                        subscriber.onError(new BaseApiException(transformHttpError(url, new WeakReference<Subscriber>(subscriber), error, false)));
                        LogUtil.d("onError getThemeList: {}", error.getMsg());
                    }
                };
                Map<String, String> param = new HashMap<>();
                param.put("os_type",String.valueOf(0));
                param.put("offset",String.valueOf(offset));
                param.put("limit",String.valueOf(limit));
                createRequestBuilder()
                        .url(url)
                        .response(jsonObjectResponse)
                        .method("POST")
                        .mediaType("application/json; charset=utf-8")
                        .params(param)
                        .build()
                        .startInQueue(createConfigure());
            }
        });
    }

    /**
     * Emits the same Theme object on each progress update and completes with no final item once
     * the file is saved. A ThemeEvent success is posted through EventBus.postMain before the
     * completion.
     */
    public Observable<Theme> downloadTheme(final Theme theme) {
        return Observable.create(new Observable.OnSubscribe<Theme>() {
            @Override
            public void call(final Subscriber<? super Theme> subscriber) {
                LogUtil.d("主题保存地址：{} 下载地址：{}", theme.getSavePath(), theme.getUrl());
                final File themeFile = new File(theme.getSavePath());
                File themeDir = themeFile.getParentFile();
                // The parent directory is created when it is missing so the file response has
                // somewhere to write; getParentFile returns null for a bare file name, so savePath
                // needs a directory part.
                if (!themeDir.exists()) {
                    LogUtil.d("主题Skin {} dir {} created. ", themeFile.getPath(), themeDir.getPath());
                    themeDir.mkdirs();
                }

                // The response writes to the directory and file name taken from savePath.
                FileResponse fileResponse = new FileResponse(mContext, themeFile.getParent(), themeFile.getName()) {
                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        LogUtil.d("主题下载完成");
                        // The success event goes out before onCompleted, so event listeners get
                        // the theme before the subscriber sees completion.
                        EventBus.postMain(ThemeEvent.class).success(theme);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(HttpErrorInfo error) {
                        super.onError(error);
                        LogUtil.d("主题下载失败：{}", error.getMsg());
                        subscriber.onError(new BaseApiException(transformHttpError(theme.getUrl(), new WeakReference<Subscriber>(subscriber), error, false)));
                        LogUtil.d("onError downloadTheme: {}", error.getMsg());
                    }

                    @Override
                    public void downloadInProgress(float progress, long total, long bytesWritten) {
                        super.downloadInProgress(progress, total, bytesWritten);
                        // The stored progress is a byte count, not the progress fraction; for
                        // example, 512000 of 1024000 bytes stores 512000.
                        theme.setProgress(bytesWritten);
                        LogUtil.d("主题下载进度");
                        // Subscribers get the same mutable Theme instance each time, so reading a
                        // kept reference later shows the latest progress.
                        subscriber.onNext(theme);
                    }
                };

                createRequestBuilder()
                        .url(theme.getUrl())
                        .response(fileResponse)
                        .method("GET")
                        .mediaType("application/json; charset=utf-8")
                        .build()
                        .startInQueue(createConfigure());
            }
        });
    }
}
