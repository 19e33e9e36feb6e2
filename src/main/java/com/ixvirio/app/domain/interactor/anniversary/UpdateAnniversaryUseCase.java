/*
 * Saves an edited anniversary: the caller wraps an AnniversaryData in Params through
 * forAnniversary, and buildUseCaseObservable passes that object to
 * AnniversaryRepository.updateAnniversary, emitting the repository's Boolean result.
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
 * Saves the changes of an anniversary (id 0 or type 1: the couple's own day).
 */
public class UpdateAnniversaryUseCase extends UseCase<Boolean, UpdateAnniversaryUseCase.Params> {

    /**
     * Repository that stores the change; set once by the injected constructor.
     */
    private final AnniversaryRepository mAnniversaryRepository;

    @Inject
    public UpdateAnniversaryUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                 AnniversaryRepository anniversaryRepository) {
        super(threadExecutor, postExecutionThread);
        this.mAnniversaryRepository = anniversaryRepository;
    }

    /**
     * params is dereferenced directly, so it must not be null; the data inside is passed on as
     * given.
     */
    @Override
    protected Observable<Boolean> buildUseCaseObservable(UpdateAnniversaryUseCase.Params params) {
        return mAnniversaryRepository.updateAnniversary(params.anniversaryData);
    }

    /**
     * The private constructor leaves forAnniversary as the only way to build Params, and the
     * single field is final, so the data cannot be swapped after creation.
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
