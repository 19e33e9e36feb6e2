/*
 * Posts a reply on a forum topic: four values are read from a keyed parameter bag and handed to
 * the forum repository's addReply, and its observable of the stored reply is returned unchanged.
 */
package com.ixvirio.app.domain.interactor.forum;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.model.forum.ForumReply;
import com.ixvirio.app.domain.repository.ForumRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Replies to a topic or to a user on it. Params: topic_id, reply_content, reply_to_id (0: the topic), lover_id (the lover to tell, 0: none).
 */
public class TopicReplyUseCase extends UseCase<ForumReply, UseCaseParams> {

    private final ForumRepository forumRepository;

    @Inject
    public TopicReplyUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ForumRepository forumRepository) {
        super(threadExecutor, postExecutionThread);
        this.forumRepository = forumRepository;
    }

    @Override
    protected Observable<ForumReply> buildUseCaseObservable(UseCaseParams params) {
        // params must not be null here; each missing key takes the fallback given beside it, so a
        // bag holding only topic_id 7 and some content asks for a reply on topic 7 with nobody to
        // tell.
        return forumRepository.addReply(params.getInt("topic_id", 0), params.getString("reply_content", ""), params.getInt("reply_to_id", 0), params.getInt("lover_id", 0));
    }
}
