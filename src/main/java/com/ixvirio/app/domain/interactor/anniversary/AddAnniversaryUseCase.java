/*
 * Adds an anniversary by passing the data wrapped in Params to the repository's addAnniversary.
 * The base UseCase runs that Observable on the executor and reports on the post-execution thread.
 */
package com.ixvirio.app.domain.interactor.anniversary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Adds an anniversary; emits it as the server saved it (with its id).
 */
public class AddAnniversaryUseCase extends UseCase<AnniversaryData, AddAnniversaryUseCase.Params> {

    private final AnniversaryRepository mAnniversaryRepository;

    @Inject
    public AddAnniversaryUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                 AnniversaryRepository anniversaryRepository) {
        super(threadExecutor, postExecutionThread);
        this.mAnniversaryRepository = anniversaryRepository;
    }

    @Override
    protected Observable<AnniversaryData> buildUseCaseObservable(AddAnniversaryUseCase.Params params) {
        // params must not be null; its data is passed on unchanged.
        return mAnniversaryRepository.addAnniversary(params.anniversaryData);
    }

    /**
     * Params can only be made through forAnniversary because its constructor is private; the outer
     * class reads the private field directly.
     */
    public static final class Params {
        private final AnniversaryData anniversaryData;

        private Params(AnniversaryData anniversaryData) {
            this.anniversaryData = anniversaryData;
        }

        public static Params forAnniversary(AnniversaryData anniversaryData) {
            return new Params(anniversaryData);
        }
    }
}
