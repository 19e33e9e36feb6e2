/*
 * Loads the couple's anniversaries by forwarding to AnniversaryRepository.getAnniversaryList; the
 * executors are only passed up to the UseCase base class.
 */
package com.ixvirio.app.domain.interactor.anniversary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The couple's anniversaries; takes no parameter.
 */
public class GetAnniversaryListUseCase extends UseCase<List<AnniversaryData>, Void> {

    /**
     * Source of the anniversary list; assigned once in the injected constructor.
     */
    private final AnniversaryRepository mAnniversaryRepository;

    @Inject
    public GetAnniversaryListUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                     AnniversaryRepository anniversaryRepository) {
        super(threadExecutor, postExecutionThread);
        this.mAnniversaryRepository = anniversaryRepository;
    }

    /**
     * params is never read, so null is a fine argument; the repository's Observable is returned
     * unchanged.
     */
    @Override
    protected Observable<List<AnniversaryData>> buildUseCaseObservable(Void params) {
        return mAnniversaryRepository.getAnniversaryList();
    }
}
