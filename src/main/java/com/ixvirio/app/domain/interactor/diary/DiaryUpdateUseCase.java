/*
 * Edits an existing diary: the id, text and image JSON are read from params and passed together to
 * DiaryRepository.updateDiary, which emits the updated Diary.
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
 * Changes a diary; params "id", "content" and "ext_info_Json" (its images).
 */
public class DiaryUpdateUseCase extends UseCase<Diary, UseCaseParams> {

    /**
     * Set once by the injected constructor, which takes the repository before the executors.
     */
    private final DiaryRepository diaryRepository;

    @Inject
    public DiaryUpdateUseCase(DiaryRepository diaryRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.diaryRepository = diaryRepository;
    }

    /**
     * A missing "id" becomes 0 and missing strings become empty, so an absent "content" is sent to
     * the repository as empty text.
     */
    @Override
    protected Observable<Diary> buildUseCaseObservable(UseCaseParams params) {
        return diaryRepository.updateDiary(params.getLong("id", 0), params.getString("content", ""), params.getString("ext_info_Json", ""));
    }
}
