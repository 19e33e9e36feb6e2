/*
 * Passes diary requests straight to two server APIs and returns their Observables unchanged.
 * Listing, fetching, adding, updating and deleting a diary go to DiaryApi, while the trash list,
 * restore and permanent delete go to DiaryNewApi. Nothing is cached or converted here, so errors
 * and threading are whatever the API Observables carry.
 */
package com.ixvirio.app.data.repository.datasource.diary;

import android.content.Context;

import com.ixvirio.app.data.entity.diary.DiaryEntity;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.net.diary.DiaryApi;
import com.ixvirio.app.data.net.diary.DiaryNewApi;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Where the diaries come from: the server, the diaries through {@link DiaryApi} and the trash
 * through {@link DiaryNewApi}.
 */
public class DiaryDataFactory {
    private final DiaryApi diaryApi;
    private final DiaryNewApi diaryNewApi;

    /**
     * The context and the HTTP helpers are those the APIs were built with.
     */
    @Inject
    public DiaryDataFactory(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy,
                            DiaryApi diaryApi, DiaryNewApi diaryNewApi) {
        this.diaryApi = diaryApi;
        this.diaryNewApi = diaryNewApi;
    }

    public Observable<List<DiaryEntity>> diaries(int offset, int limit) {
        // Pages by offset and limit, unlike trashDiaries, which takes a page index.
        return diaryApi.getDiaryList(offset, limit);
    }

    public Observable<DiaryEntity> diary(long id) {
        return diaryApi.getDiary(id);
    }

    public Observable<DiaryEntity> addDiary(String content, String extInfo) {
        return diaryApi.addDiary(content, extInfo);
    }

    public Observable<DiaryEntity> updateDiary(long id, String content, String extInfo) {
        return diaryApi.updateDiary(id, content, extInfo);
    }

    public Observable<Boolean> deleteDiary(long id) {
        // Removes the diary through DiaryApi, whereas the trash operations below go through
        // DiaryNewApi.
        return diaryApi.deleteDiary(id);
    }

    public Observable<List<DiaryEntity>> trashDiaries(int pageIndex) {
        return diaryNewApi.getTrashList(pageIndex);
    }

    public Observable<Boolean> restoreDiary(long id) {
        // Takes the same long id that the DiaryApi calls use.
        return diaryNewApi.restore(id);
    }

    public Observable<Boolean> deleteDiaryForever(long id) {
        return diaryNewApi.deleteForever(id);
    }
}
