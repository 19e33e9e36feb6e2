/*
 * Loads the next, older page of tracks: forLoveTrack packs the id of the oldest track already
 * shown and a page size into Params, and building the observable hands both to the track
 * repository's getMoreLoveTrackList, returning its list observable.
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
 * The tracks older than a given one.
 */
public class GetLoveTrackMoreUseCase extends UseCase<List<LoveTrackEntity>, GetLoveTrackMoreUseCase.Params> {

    private final LoveTrackRepository mLoveTrackRepository;

    @Inject
    public GetLoveTrackMoreUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            LoveTrackRepository loveTrackRepository) {
        super(threadExecutor, postExecutionThread);
        this.mLoveTrackRepository = loveTrackRepository;
    }

    @Override
    protected Observable<List<LoveTrackEntity>> buildUseCaseObservable(GetLoveTrackMoreUseCase.Params params) {
        // For paging, pass the id of the last track in the list shown so far; passing the same id
        // again asks for the same page.
        return mLoveTrackRepository.getMoreLoveTrackList(params.endTrackId, params.limit);
    }

    public static final class Params {
        /**
         * Both values are final, so each page needs a new Params.
         */
        private final long endTrackId;
        private final int limit;

        private Params(long endTrackId, int limit) {
            this.endTrackId = endTrackId;
            this.limit = limit;
        }

        /**
         * endTrackId: the oldest track shown.
         */
        public static Params forLoveTrack(long endTrackId, int limit) {
            return new Params(endTrackId, limit);
        }
    }
}
