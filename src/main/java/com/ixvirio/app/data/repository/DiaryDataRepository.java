/*
 * Maps diary data from DiaryDataFactory into domain Diary objects. Every list or single-diary
 * result passes through one DiaryEntityDataMapper, while the Boolean results of delete, restore
 * and permanent delete pass through unchanged.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.entity.mapper.DiaryEntityDataMapper;
import com.ixvirio.app.data.repository.datasource.diary.DiaryDataFactory;
import com.ixvirio.app.domain.model.diary.Diary;
import com.ixvirio.app.domain.repository.DiaryRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * DiaryRepository over the diary data factory (the server).
 */
public class DiaryDataRepository implements DiaryRepository {
    private final DiaryDataFactory dataFactory;
    /**
     * Created with the repository rather than injected, so each repository has its own mapper.
     */
    private final DiaryEntityDataMapper mapper = new DiaryEntityDataMapper();

    @Inject
    public DiaryDataRepository(DiaryDataFactory dataFactory) {
        this.dataFactory = dataFactory;
    }

    @Override
    public Observable<List<Diary>> diaries(int offset, int limit) {
        // Paging uses offset and limit here, while trashDiaries takes a page index instead.
        return dataFactory.diaries(offset, limit).map(mapper::transform);
    }

    @Override
    public Observable<Diary> diary(long id) {
        return dataFactory.diary(id).map(mapper::transform);
    }

    @Override
    public Observable<Diary> addDiary(String content, String extInfoJson) {
        return dataFactory.addDiary(content, extInfoJson).map(mapper::transform);
    }

    @Override
    public Observable<Diary> updateDiary(long id, String content, String extInfoJson) {
        return dataFactory.updateDiary(id, content, extInfoJson).map(mapper::transform);
    }

    /**
     * No mapping: the Boolean from the data factory is returned as it is.
     */
    @Override
    public Observable<Boolean> deleteDiary(long id) {
        return dataFactory.deleteDiary(id);
    }

    @Override
    public Observable<List<Diary>> trashDiaries(int pageIndex) {
        // The trash list goes through the same list mapping as diaries(), so a trashed diary
        // yields the same Diary shape.
        return dataFactory.trashDiaries(pageIndex).map(mapper::transform);
    }

    @Override
    public Observable<Boolean> restoreDiary(long id) {
        return dataFactory.restoreDiary(id);
    }

    @Override
    public Observable<Boolean> deleteDiaryForever(long id) {
        return dataFactory.deleteDiaryForever(id);
    }
}
