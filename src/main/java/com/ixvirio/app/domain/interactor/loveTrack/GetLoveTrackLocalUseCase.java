/*
 * Reads tracks kept on the device: the Integer parameter goes unchanged to the track repository's
 * getLocalLoveTrackList, and its observable of the list is returned.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The newest tracks kept on the device (params: how many).
 */
public class GetLoveTrackLocalUseCase extends UseCase<List<LoveTrackEntity>, Integer> {

    private final LoveTrackRepository mLoveTrackRepository;

    @Inject
    public GetLoveTrackLocalUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            LoveTrackRepository loveTrackRepository) {
        super(threadExecutor, postExecutionThread);
        this.mLoveTrackRepository = loveTrackRepository;
    }

    @Override
    protected Observable<List<LoveTrackEntity>> buildUseCaseObservable(Integer params) {
        // Nothing here checks the count before it is passed on; GetLoveTrackUseCase takes the same
        // count but asks the server instead.
        return mLoveTrackRepository.getLocalLoveTrackList(params);
    }
}
