/*
 * Deletes a track: forLoveTrack packs a track id, a track type and a data type into Params, and
 * building the observable passes them in that order to the track repository's deleteLoveTrack,
 * whose Boolean observable is returned.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Deletes a track.
 */
public class DeleteLoveTrackUseCase extends UseCase<Boolean, DeleteLoveTrackUseCase.Params> {

    private final LoveTrackRepository mLoveTrackRepository;

    @Inject
    public DeleteLoveTrackUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            LoveTrackRepository loveTrackRepository) {
        super(threadExecutor, postExecutionThread);
        this.mLoveTrackRepository = loveTrackRepository;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable(DeleteLoveTrackUseCase.Params params) {
        // params must not be null; nothing here checks the values before they are passed on.
        return mLoveTrackRepository.deleteLoveTrack(params.trackId, params.trackType, params.dataType);
    }

    public static final class Params {
        private final long trackId;
        private final int trackType;
        private final int dataType;

        private Params(long trackId, int trackType, int dataType) {
            this.trackId = trackId;
            this.trackType = trackType;
            this.dataType = dataType;
        }

        /**
         * trackType and dataType are both int, so a swap compiles silently; the order is id, track
         * type, data type.
         */
        public static Params forLoveTrack(long trackId, int trackType, int dataType) {
            return new Params(trackId, trackType, dataType);
        }
    }
}
