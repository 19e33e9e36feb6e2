/*
 * Wraps the server's diary endpoints as RxJava observables. Each public method packs its arguments
 * into a map of strings and passes it to the inherited getGsonResponseEntity, together with a
 * path, a wrapper class and GET or POST. The parsed wrapper is then mapped to its data field and
 * turned into an Observable. The nested ListResponse and DiaryResponse mirror a JSON body whose
 * payload sits under "data". DiaryApi_Factory builds instances and sets the inherited Gson and
 * settings fields after this constructor has run.
 */
package com.ixvirio.app.data.net.diary;

import android.content.Context;

import com.ixvirio.app.data.entity.diary.DiaryEntity;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * The couple's diaries on the server: list, read, write, change and move to the trash.
 */
public class DiaryApi extends ServerBaseApi {
    /**
     * Relative endpoint paths, one for each public method below, handed to getGsonResponseEntity
     * with that method's parameters.
     */
    public static final String API_DIARY_LIST = "/diary/v1/diary/get_list";
    public static final String API_DIARY_DETAIL = "/diary/v1/diary/get_detail";
    public static final String API_DIARY_ADD = "/diary/v1/diary/do_add";
    public static final String API_DIARY_UPDATE = "/diary/v1/diary/do_update";
    public static final String API_DIARY_DELETE = "/diary/v1/diary/do_delete";

    @Inject
    public DiaryApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /**
     * Diaries newest first (excerpts), from item offset, at most limit.
     */
    public Observable<List<DiaryEntity>> getDiaryList(int offset, int limit) {
        // Numbers are sent as decimal strings: offset 20 and limit 10 become
        // {"offset":"20","limit":"10"}.
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        // No empty-list fallback is applied here, unlike the face list: the list is passed on
        // exactly as Gson parsed it under data.
        return getGsonResponseEntity(API_DIARY_LIST, params, ListResponse.class, METHOD_GET, false)
                .map(response -> response.data)
                .toObservable();
    }

    /**
     * One diary with its content.
     */
    public Observable<DiaryEntity> getDiary(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        return getGsonResponseEntity(API_DIARY_DETAIL, params, DiaryResponse.class, METHOD_GET, false)
                .map(response -> response.data)
                .toObservable();
    }

    /**
     * @param extInfo {"image_list": [{"url", "width", "height"}]}
     */
    public Observable<DiaryEntity> addDiary(String content, String extInfo) {
        // content and ext_info go into the map as given, so extInfo is sent as an already built
        // JSON string; nothing here serialises or checks it.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("ext_info", extInfo);
        return getGsonResponseEntity(API_DIARY_ADD, params, DiaryResponse.class, METHOD_POST, false)
                .map(response -> response.data)
                .toObservable();
    }

    public Observable<DiaryEntity> updateDiary(long id, String content, String extInfo) {
        Map<String, String> params = new HashMap<>();
        // Sends the same fields as addDiary plus the id, by POST to the update path, and emits the
        // DiaryEntity found under data.
        params.put("id", String.valueOf(id));
        params.put("content", content);
        params.put("ext_info", extInfo);
        return getGsonResponseEntity(API_DIARY_UPDATE, params, DiaryResponse.class, METHOD_POST, false)
                .map(response -> response.data)
                .toObservable();
    }

    /**
     * Moves the diary to the trash; emits true when done.
     */
    public Observable<Boolean> deleteDiary(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // The body is parsed only as a plain Object and then dropped. Any successful response maps
        // to true, so callers learn only that the call finished.
        return getGsonResponseEntity(API_DIARY_DELETE, params, Object.class, METHOD_POST, false)
                .map(response -> true)
                .toObservable();
    }

    static class ListResponse {
        List<DiaryEntity> data;
    }

    static class DiaryResponse {
        DiaryEntity data;
    }
}
