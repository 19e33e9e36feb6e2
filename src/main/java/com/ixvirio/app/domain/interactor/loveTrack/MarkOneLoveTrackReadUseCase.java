/*
 * Use case that marks a single love track read and emits the Boolean from
 * LoveTrackRepository.markRead. Callers can only build its argument through
 * Params.forLoveTrack(id), since the Params constructor is private, and buildUseCaseObservable
 * reads that id when the observable is built.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Marks one track as read.
 */
public class MarkOneLoveTrackReadUseCase extends UseCase<Boolean, MarkOneLoveTrackReadUseCase.Params> {

    private final LoveTrackRepository mLoveTrackRepository;

    @Inject
    public MarkOneLoveTrackReadUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            LoveTrackRepository loveTrackRepository) {
        super(threadExecutor, postExecutionThread);
        this.mLoveTrackRepository = loveTrackRepository;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable(MarkOneLoveTrackReadUseCase.Params params) {
        // A null params throws NullPointerException here, before any repository call.
        return mLoveTrackRepository.markRead(params.trackId);
    }

    public static final class Params {
        private final long trackId;

        private Params(long trackId) {
            this.trackId = trackId;
        }

        public static Params forLoveTrack(long trackId) {
            return new Params(trackId);
        }
    }
}
