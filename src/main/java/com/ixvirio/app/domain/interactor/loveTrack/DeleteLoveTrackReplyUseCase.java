/*
 * Deletes one reply on a track: forReply packs a track id, a reply id and a data type into Params,
 * and building the observable hands all three to the track repository's deleteReply, returning its
 * Boolean observable.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Deletes one of the user's replies.
 */
public class DeleteLoveTrackReplyUseCase extends UseCase<Boolean, DeleteLoveTrackReplyUseCase.Params> {

    private final LoveTrackRepository mLoveTrackRepository;

    @Inject
    public DeleteLoveTrackReplyUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            LoveTrackRepository loveTrackRepository) {
        super(threadExecutor, postExecutionThread);
        this.mLoveTrackRepository = loveTrackRepository;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable(DeleteLoveTrackReplyUseCase.Params params) {
        // params must not be null; the values go through as stored, with no check that the ids are
        // positive.
        return mLoveTrackRepository.deleteReply(params.trackId, params.replyId, params.dataType);
    }

    public static final class Params {
        private final long trackId;
        private final long replyId;
        private final int dataType;

        private Params(long trackId, long replyId, int dataType) {
            this.trackId = trackId;
            this.replyId = replyId;
            this.dataType = dataType;
        }

        /**
         * trackId and replyId are both long, so swapping them still compiles; keep the order
         * track, reply, data type.
         */
        public static Params forReply(long trackId, long replyId, int dataType) {
            return new Params(trackId, replyId, dataType);
        }
    }
}
