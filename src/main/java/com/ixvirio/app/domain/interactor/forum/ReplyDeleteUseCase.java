/*
 * Deletes a reply by passing its "reply_id" to ForumRepository.deleteReply and emitting the
 * Boolean the repository returns.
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
 * Deletes one of the user's replies. Params: reply_id.
 */
public class ReplyDeleteUseCase extends UseCase<Boolean, UseCaseParams> {

    /**
     * Repository that performs the deletion; set once by the injected constructor.
     */
    private final ForumRepository forumRepository;

    @Inject
    public ReplyDeleteUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ForumRepository forumRepository) {
        super(threadExecutor, postExecutionThread);
        this.forumRepository = forumRepository;
    }

    /**
     * The id is read as an int, with 0 as the fallback when the key is missing; params itself must
     * not be null.
     */
    @Override
    protected Observable<Boolean> buildUseCaseObservable(UseCaseParams params) {
        return forumRepository.deleteReply(params.getInt("reply_id", 0));
    }
}
