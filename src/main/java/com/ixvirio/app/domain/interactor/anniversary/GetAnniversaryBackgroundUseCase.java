/*
 * Fetches the list of preset anniversary background images by handing the request straight to
 * AnniversaryRepository; the two executors go only to the UseCase base class.
 */
package com.ixvirio.app.domain.interactor.anniversary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.ImageData;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The preset backgrounds of an anniversary; takes no parameter.
 */
public class GetAnniversaryBackgroundUseCase extends UseCase<List<ImageData>, Void> {

    /**
     * Repository that supplies the background list; set once by the injected constructor.
     */
    private final AnniversaryRepository mAnniversaryRepository;

    @Inject
    public GetAnniversaryBackgroundUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                           AnniversaryRepository anniversaryRepository) {
        super(threadExecutor, postExecutionThread);
        this.mAnniversaryRepository = anniversaryRepository;
    }

    /**
     * Ignores params, so callers may pass null; returns the repository's Observable as is, with no
     * mapping or filtering here.
     */
    @Override
    protected Observable<List<ImageData>> buildUseCaseObservable(Void params) {
        return mAnniversaryRepository.getBackgroundList();
    }
}
