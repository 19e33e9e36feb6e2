package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.diary.Diary;

import java.util.List;

import rx.Observable;

/**
 * The couple's diaries and their trash.
 */
public interface DiaryRepository {

    /** Diaries newest first, from item offset, at most limit. */
    Observable<List<Diary>> diaries(int offset, int limit);

    /** One diary with its full content. */
    Observable<Diary> diary(long id);

    /**
     * @param extInfoJson {"image_list": [{"url", "width", "height"}]}
     */
    Observable<Diary> addDiary(String content, String extInfoJson);

    Observable<Diary> updateDiary(long id, String content, String extInfoJson);

    /** Moves the diary to the trash. */
    Observable<Boolean> deleteDiary(long id);

    /** Deleted diaries, newest deleted first, by page from 1; an empty page is the end. */
    Observable<List<Diary>> trashDiaries(int pageIndex);

    /** Brings a deleted diary back, or all of them for id -1. */
    Observable<Boolean> restoreDiary(long id);

    /** Deletes a deleted diary for good. */
    Observable<Boolean> deleteDiaryForever(long id);
}
