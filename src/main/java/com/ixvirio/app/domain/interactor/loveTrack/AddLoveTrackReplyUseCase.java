/*
 * Adds a reply to a track: the caller wraps the reply entity with forReply, and building the
 * observable hands that entity to the track repository's addReply, whose observable is returned
 * unchanged.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Adds a reply to a track; emits the reply as stored.
 */
public class AddLoveTrackReplyUseCase extends UseCase<LoveTrackReplyEntity, AddLoveTrackReplyUseCase.Params> {

    private final LoveTrackRepository mLoveTrackRepository;

    @Inject
    public AddLoveTrackReplyUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            LoveTrackRepository loveTrackRepository) {
        super(threadExecutor, postExecutionThread);
        this.mLoveTrackRepository = loveTrackRepository;
    }

    @Override
    protected Observable<LoveTrackReplyEntity> buildUseCaseObservable(AddLoveTrackReplyUseCase.Params params) {
        // params must not be null, and Params keeps the very entity passed to forReply, so edits
        // made to it before this runs reach the repository.
        return mLoveTrackRepository.addReply(params.reply);
    }

    /**
     * Built only through forReply, since the constructor is private.
     */
    public static final class Params {
        private final LoveTrackReplyEntity reply;

        private Params(LoveTrackReplyEntity reply) {
            this.reply = reply;
        }

        /**
         * reply: track id, content, data type and whether it answers the lover.
         */
        public static Params forReply(LoveTrackReplyEntity reply) {
            return new Params(reply);
        }
    }
}
