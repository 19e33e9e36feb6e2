/*
 * Pages through diaries by offset and limit, passing both integers to DiaryRepository.diaries and
 * emitting the list it returns.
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
 * Diaries newest first; params "offset" and "limit".
 */
public class DiaryListUseCase extends UseCase<List<Diary>, UseCaseParams> {

    /**
     * Set once by the injected constructor, with the repository as its first argument.
     */
    private final DiaryRepository diaryRepository;

    @Inject
    public DiaryListUseCase(DiaryRepository diaryRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.diaryRepository = diaryRepository;
    }

    /**
     * The defaults give the first 20 entries; for the third page of 20 a caller sets offset 40 (2
     * × 20) and limit 20, since the offset counts items, not pages.
     */
    @Override
    protected Observable<List<Diary>> buildUseCaseObservable(UseCaseParams params) {
        return diaryRepository.diaries(params.getInt("offset", 0), params.getInt("limit", 20));
    }
}
