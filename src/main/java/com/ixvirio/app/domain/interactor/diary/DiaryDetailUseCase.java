/*
 * Loads a single diary by reading the "id" parameter and returning the Observable from
 * DiaryRepository.diary.
 */
package com.ixvirio.app.domain.interactor.diary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.model.diary.Diary;
import com.ixvirio.app.domain.repository.DiaryRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * One diary with its full content; param "id".
 */
public class DiaryDetailUseCase extends UseCase<Diary, UseCaseParams> {

    /**
     * Repository the diary is read from; assigned once in the constructor.
     */
    private final DiaryRepository diaryRepository;

    @Inject
    public DiaryDetailUseCase(DiaryRepository diaryRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.diaryRepository = diaryRepository;
    }

    /**
     * The long id is read with a fallback of 0 when the key is absent; the result is emitted as
     * the repository produces it, with no mapping here.
     */
    @Override
    protected Observable<Diary> buildUseCaseObservable(UseCaseParams params) {
        return diaryRepository.diary(params.getLong("id", 0));
    }
}
