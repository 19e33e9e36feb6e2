/*
 * Loads one anniversary's details: the caller builds a Params through forAnniversary, and building
 * the observable passes its single id to the anniversary repository, whose observable is returned
 * unchanged.
 */
package com.ixvirio.app.domain.interactor.home;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.home.anniversary.AnniversaryDetailData;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * One anniversary from the server (id 0: the couple's own day).
 */
public class GetAnniversaryDetailUseCase extends UseCase<AnniversaryDetailData, GetAnniversaryDetailUseCase.Params> {

    private final AnniversaryRepository mAnniversaryRepository;

    @Inject
    public GetAnniversaryDetailUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                       AnniversaryRepository anniversaryRepository) {
        super(threadExecutor, postExecutionThread);
        this.mAnniversaryRepository = anniversaryRepository;
    }

    @Override
    protected Observable<AnniversaryDetailData> buildUseCaseObservable(GetAnniversaryDetailUseCase.Params params) {
        // params must not be null; the id goes through as given, 0 included, with no range check.
        return mAnniversaryRepository.getAnniversaryDetail(params.anniversaryRemindId);
    }

    /**
     * The private constructor leaves forAnniversary as the only way to build Params, and the id is
     * final, so one Params can be reused across runs.
     */
    public static final class Params {
        private final int anniversaryRemindId;

        private Params(int anniversaryRemindId) {
            this.anniversaryRemindId = anniversaryRemindId;
        }

        public static Params forAnniversary(int anniversaryRemindId) {
            return new Params(anniversaryRemindId);
        }
    }
}
