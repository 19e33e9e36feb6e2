/*
 * Asks the forum repository whether the user may post a topic now and emits its Boolean answer.
 */
package com.ixvirio.app.domain.interactor.forum;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.repository.ForumRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Whether the user may post a topic now.
 */
public class AddTopicCheckUseCase extends UseCase<Boolean, UseCaseParams> {

    /**
     * Repository that answers the check; set once by the injected constructor.
     */
    private final ForumRepository forumRepository;

    @Inject
    public AddTopicCheckUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ForumRepository forumRepository) {
        super(threadExecutor, postExecutionThread);
        this.forumRepository = forumRepository;
    }

    /**
     * params is never read, so callers may pass an empty UseCaseParams or null.
     */
    @Override
    protected Observable<Boolean> buildUseCaseObservable(UseCaseParams params) {
        return forumRepository.addTopicCheck();
    }
}
