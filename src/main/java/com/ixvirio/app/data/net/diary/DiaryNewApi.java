package com.ixvirio.app.data.net.diary;

import com.google.gson.reflect.TypeToken;
import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.data.entity.diary.DiaryEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * The trash of the couple's diaries on the server: the deleted diaries, bringing them back and
 * deleting them for good.
 */
public class DiaryNewApi extends BaseApi {
    private static final String API_TRASH_LIST = "/diary/v1/trash/get_list";
    private static final String API_TRASH_RESTORE = "/diary/v1/trash/do_restore";
    private static final String API_TRASH_DELETE = "/diary/v1/trash/do_delete";

    private static final Type DIARY_LIST = new TypeToken<List<DiaryEntity>>() {
    }.getType();

    @Inject
    public DiaryNewApi() {
    }

    @Override
    protected String createUrl(String uri) {
        return httpExecutor.getServerAddress() + uri;
    }

    /**
     * Deleted diaries (excerpts), newest deleted first, page page_index from 1.
     */
    public Observable<List<DiaryEntity>> getTrashList(int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        return httpExecutor.getWithObservable(createUrl(API_TRASH_LIST), params, String.class, false, true)
                .map(json -> {
                    List<DiaryEntity> list = gson.fromJson(json, DIARY_LIST);
                    return list == null ? new ArrayList<DiaryEntity>() : list;
                });
    }

    /**
     * Brings a deleted diary back, or all of them for id -1; emits true when done.
     */
    public Observable<Boolean> restore(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return httpExecutor.postWithObservable(createUrl(API_TRASH_RESTORE), params, Void.class, false, true)
                .map(result -> true);
    }

    /**
     * Deletes a deleted diary for good; emits true when done.
     */
    public Observable<Boolean> deleteForever(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return httpExecutor.postWithObservable(createUrl(API_TRASH_DELETE), params, Void.class, false, true)
                .map(result -> true);
    }
}
