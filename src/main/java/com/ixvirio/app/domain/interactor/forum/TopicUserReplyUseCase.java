/*
 * Fetches the replies one user left on one topic by passing two ids from a keyed parameter bag to
 * the forum repository and returning its list observable unchanged.
 */
package com.ixvirio.app.domain.interactor.forum;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.model.forum.ForumReply;
import com.ixvirio.app.domain.repository.ForumRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The replies one user wrote on a topic. Params: topic_id, user_id.
 */
public class TopicUserReplyUseCase extends UseCase<List<ForumReply>, UseCaseParams> {

    private final ForumRepository forumRepository;

    @Inject
    public TopicUserReplyUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ForumRepository forumRepository) {
        super(threadExecutor, postExecutionThread);
        this.forumRepository = forumRepository;
    }

    @Override
    protected Observable<List<ForumReply>> buildUseCaseObservable(UseCaseParams params) {
        // params must not be null; a missing topic_id or user_id falls back to 0, and what comes
        // back for 0 is up to the repository.
        return forumRepository.getUserReplies(params.getInt("topic_id", 0), params.getInt("user_id", 0));
    }
}
