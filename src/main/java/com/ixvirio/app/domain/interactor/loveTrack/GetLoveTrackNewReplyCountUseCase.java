/*
 * Fetches the lover's replies the user has not seen: building the observable calls the track
 * repository's getNewReplyList and returns its observable, with no parameter used.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The lover's replies the user has not seen yet.
 */
public class GetLoveTrackNewReplyCountUseCase extends UseCase<List<LoveTrackReplyEntity>, Void> {

    private final LoveTrackRepository mLoveTrackRepository;

    @Inject
    public GetLoveTrackNewReplyCountUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            LoveTrackRepository loveTrackRepository) {
        super(threadExecutor, postExecutionThread);
        this.mLoveTrackRepository = loveTrackRepository;
    }

    @Override
    protected Observable<List<LoveTrackReplyEntity>> buildUseCaseObservable(Void params) {
        // Despite the class name, the list itself is emitted; a caller wanting the count takes its
        // size. params is never read, so null may be passed.
        return mLoveTrackRepository.getNewReplyList();
    }
}
