/*
 * Lists trashed diaries one page at a time by passing "page_index" to
 * DiaryRepository.trashDiaries.
 */
package com.ixvirio.app.domain.interactor.diary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.model.diary.Diary;
import com.ixvirio.app.domain.repository.DiaryRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Deleted diaries by page; param "page_index" (from 1).
 */
public class DiaryListUseTrashCase extends UseCase<List<Diary>, UseCaseParams> {

    /**
     * Repository that holds the trashed diaries; set once by the injected constructor.
     */
    private final DiaryRepository diaryRepository;

    @Inject
    public DiaryListUseTrashCase(DiaryRepository diaryRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.diaryRepository = diaryRepository;
    }

    /**
     * Unlike DiaryListUseCase this takes a page number rather than an offset, and an absent key
     * yields 1, the first page; no page size is sent from here.
     */
    @Override
    protected Observable<List<Diary>> buildUseCaseObservable(UseCaseParams params) {
        return diaryRepository.trashDiaries(params.getInt("page_index", 1));
    }
}
