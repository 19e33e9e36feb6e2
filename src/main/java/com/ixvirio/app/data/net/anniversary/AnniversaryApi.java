/*
 * Maps each anniversary operation to one ServerBaseApi.getGsonResponseEntity call. The envelope is
 * parsed into a small holder class per endpoint, and its data field is unwrapped into the
 * Observable's value. Reads use GET with showError false, so only auth failures are reported.
 * Writes use POST with showError true, so every failure also goes to HttpErrorProcessProxy.onError
 * to be shown. Add and update share the form built by toParams; update adds the id, and delete
 * sends only the id.
 */
package com.ixvirio.app.data.net.anniversary;

import android.content.Context;

import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.domain.model.ImageData;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.domain.model.home.anniversary.AnniversaryDetailData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * The couple's anniversaries on the default server: list, detail, add, update, delete, and the
 * preset backgrounds. Id 0 names the couple's own day.
 */
public class AnniversaryApi extends ServerBaseApi {

    /**
     * Paths start with "/", so creatorUrl appends them to the server address without adding
     * another separator.
     */
    private static final String API_ANNIVERSARY_LIST = "/anniversary/v1/anniversary/get_list";
    private static final String API_ANNIVERSARY_DETAIL = "/anniversary/v1/anniversary/get_detail";
    private static final String API_ANNIVERSARY_ADD = "/anniversary/v1/anniversary/do_add";
    private static final String API_ANNIVERSARY_UPDATE = "/anniversary/v1/anniversary/do_update";
    private static final String API_ANNIVERSARY_DELETE = "/anniversary/v1/anniversary/do_delete";
    private static final String API_BACKGROUND_LIST = "/anniversary/v1/background/get_list";

    @Inject
    public AnniversaryApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /**
     * A missing data field becomes an empty list, so subscribers need no null check; failures
     * arrive as BaseApiException through onError.
     */
    public Observable<List<AnniversaryData>> getAnniversaryList() {
        return getGsonResponseEntity(API_ANNIVERSARY_LIST, AnniversaryListResponse.class, METHOD_GET, false)
                .map(response -> response.data == null ? new ArrayList<AnniversaryData>() : response.data)
                .toObservable();
    }

    /**
     * The id goes out as a decimal string in the query, since GET turns params into query
     * parameters.
     */
    public Observable<AnniversaryDetailData> getAnniversaryDetail(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // response.data is passed on as it is; RxJava 1 allows a null value, so a missing data
        // field reaches the subscriber as null.
        return getGsonResponseEntity(API_ANNIVERSARY_DETAIL, params, AnniversaryDetailResponse.class, METHOD_GET, false)
                .map(response -> response.data)
                .toObservable();
    }

    /**
     * Emits the anniversary the server returned in data, not the argument, so any server-assigned
     * fields come from the answer.
     */
    public Observable<AnniversaryData> addAnniversary(AnniversaryData anniversaryData) {
        return getGsonResponseEntity(API_ANNIVERSARY_ADD, toParams(anniversaryData), AnniversaryResponse.class, METHOD_POST, true)
                .map(response -> response.data)
                .toObservable();
    }

    public Observable<Boolean> updateAnniversary(AnniversaryData anniversaryData) {
        // The id is added after toParams because the add form carries none; the answer's data is
        // not read, and success is reported as true.
        Map<String, String> params = toParams(anniversaryData);
        params.put("id", String.valueOf(anniversaryData.getId()));
        return getGsonResponseEntity(API_ANNIVERSARY_UPDATE, params, AnniversaryResponse.class, METHOD_POST, true)
                .map(response -> true)
                .toObservable();
    }

    /**
     * Any envelope with code 0 maps to true; a failure ends in an error, never in false.
     */
    public Observable<Boolean> deleteAnniversary(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        return getGsonResponseEntity(API_ANNIVERSARY_DELETE, params, AnniversaryResponse.class, METHOD_POST, true)
                .map(response -> true)
                .toObservable();
    }

    public Observable<List<ImageData>> getBackgroundList() {
        return getGsonResponseEntity(API_BACKGROUND_LIST, BackgroundListResponse.class, METHOD_GET, false)
                .map(response -> response.data == null ? new ArrayList<ImageData>() : response.data)
                .toObservable();
    }

    /**
     * Null content and background URL become empty strings so the form still carries these keys,
     * because buildRequest leaves null values out of a POST body. Numbers are sent in decimal
     * through String.valueOf.
     */
    private static Map<String, String> toParams(AnniversaryData anniversaryData) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(anniversaryData.getType()));
        params.put("content", anniversaryData.getContent() == null ? "" : anniversaryData.getContent());
        params.put("remind_ts", String.valueOf(anniversaryData.getRemindTs()));
        params.put("calendar_type", String.valueOf(anniversaryData.getCalendarType()));
        params.put("repeat_type", String.valueOf(anniversaryData.getRepeatType()));
        params.put("background_url", anniversaryData.getBackgroundUrl() == null ? "" : anniversaryData.getBackgroundUrl());
        return params;
    }

    /**
     * Gson fills only data; code and msg have already been checked by isSuccess before the text is
     * parsed into this class.
     */
    static class AnniversaryListResponse {
        List<AnniversaryData> data;
    }

    static class AnniversaryDetailResponse {
        AnniversaryDetailData data;
    }

    static class AnniversaryResponse {
        AnniversaryData data;
    }

    static class BackgroundListResponse {
        List<ImageData> data;
    }
}
