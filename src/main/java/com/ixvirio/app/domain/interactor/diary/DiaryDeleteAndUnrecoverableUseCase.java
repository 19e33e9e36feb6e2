/*
 * Permanently removes a diary by passing the "id" parameter to DiaryRepository.deleteDiaryForever
 * and emitting the repository's Boolean result.
 */
package com.ixvirio.app.domain.interactor.diary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.repository.DiaryRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Deletes a deleted diary for good; param "id".
 */
public class DiaryDeleteAndUnrecoverableUseCase extends UseCase<Boolean, UseCaseParams> {

    /**
     * Repository that performs the removal; set once by the injected constructor.
     */
    private final DiaryRepository diaryRepository;

    @Inject
    public DiaryDeleteAndUnrecoverableUseCase(DiaryRepository diaryRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.diaryRepository = diaryRepository;
    }

    /**
     * A missing "id" is read as 0, which differs from the -1 fallback in DiaryRestoreUseCase;
     * params itself must not be null.
     */
    @Override
    protected Observable<Boolean> buildUseCaseObservable(UseCaseParams params) {
        return diaryRepository.deleteDiaryForever(params.getLong("id", 0));
    }
}
