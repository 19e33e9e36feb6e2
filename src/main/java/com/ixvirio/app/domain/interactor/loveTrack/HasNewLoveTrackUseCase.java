/*
 * Use case that emits how many love tracks are unread as an Integer, straight from
 * LoveTrackRepository.getNewTrackCount(). Its parameter type is Void, so callers pass null, and
 * the executor and post-execution thread only go up to the UseCase base class.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * How many of the lover's tracks the user has not read.
 */
public class HasNewLoveTrackUseCase extends UseCase<Integer, Void> {

    private final LoveTrackRepository mLoveTrackRepository;

    @Inject
    public HasNewLoveTrackUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            LoveTrackRepository loveTrackRepository) {
        super(threadExecutor, postExecutionThread);
        this.mLoveTrackRepository = loveTrackRepository;
    }

    @Override
    protected Observable<Integer> buildUseCaseObservable(Void params) {
        return mLoveTrackRepository.getNewTrackCount();
    }
}
