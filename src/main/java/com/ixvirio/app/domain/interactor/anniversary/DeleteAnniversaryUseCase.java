/*
 * Deletes an anniversary by id. The Long parameter goes straight to the repository's
 * deleteAnniversary, and the base UseCase delivers the Boolean it emits on the post-execution
 * thread.
 */
package com.ixvirio.app.domain.interactor.anniversary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Deletes an anniversary; the parameter is its id.
 */
public class DeleteAnniversaryUseCase extends UseCase<Boolean, Long> {

    private final AnniversaryRepository mAnniversaryRepository;

    @Inject
    public DeleteAnniversaryUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                    AnniversaryRepository anniversaryRepository) {
        super(threadExecutor, postExecutionThread);
        this.mAnniversaryRepository = anniversaryRepository;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable(Long id) {
        // The id is not checked, and calling execute without params passes null here.
        return mAnniversaryRepository.deleteAnniversary(id);
    }
}
