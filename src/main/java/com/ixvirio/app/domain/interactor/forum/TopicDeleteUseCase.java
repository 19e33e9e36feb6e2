/*
 * Deletes a topic by passing its "topic_id" to ForumRepository.deleteTopic and emitting the
 * repository's Boolean result.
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
 * Deletes one of the user's topics. Params: topic_id.
 */
public class TopicDeleteUseCase extends UseCase<Boolean, UseCaseParams> {

    /**
     * Repository that performs the deletion; set once by the injected constructor.
     */
    private final ForumRepository forumRepository;

    @Inject
    public TopicDeleteUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ForumRepository forumRepository) {
        super(threadExecutor, postExecutionThread);
        this.forumRepository = forumRepository;
    }

    /**
     * A missing "topic_id" is sent as 0; the int id goes to the repository without any check here,
     * and params must not be null.
     */
    @Override
    protected Observable<Boolean> buildUseCaseObservable(UseCaseParams params) {
        return forumRepository.deleteTopic(params.getInt("topic_id", 0));
    }
}
