/*
 * Files a report on a forum topic or one of its replies by passing three values from a keyed
 * parameter bag to the forum repository's reportTopic and returning its Boolean observable.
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
 * Reports a topic, or one of its replies (replyid 0: the topic). Params: topicid, replyid, content (the reason).
 */
public class TopicReportUseCase extends UseCase<Boolean, UseCaseParams> {

    private final ForumRepository forumRepository;

    @Inject
    public TopicReportUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ForumRepository forumRepository) {
        super(threadExecutor, postExecutionThread);
        this.forumRepository = forumRepository;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable(UseCaseParams params) {
        // These keys have no underscore, unlike topic_id in the reply use cases, so a bag filled
        // with topic_id here falls back to topic 0.
        return forumRepository.reportTopic(params.getInt("topicid", 0), params.getInt("replyid", 0), params.getString("content", ""));
    }
}
