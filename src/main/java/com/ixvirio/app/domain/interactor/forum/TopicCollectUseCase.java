package com.ixvirio.app.domain.interactor.forum;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.repository.ForumRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Turns the collection of a topic over. Params: detailId (the topic), isCollect (whether it is
 * collected now: a collected topic is taken out, any other is collected).
 */
public class TopicCollectUseCase extends UseCase<Boolean, UseCaseParams> {

    private final ForumRepository forumRepository;

    @Inject
    public TopicCollectUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ForumRepository forumRepository) {
        super(threadExecutor, postExecutionThread);
        this.forumRepository = forumRepository;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable(UseCaseParams params) {
        return forumRepository.collectTopic(params.getInt("detailId", 0), !params.getBoolean("isCollect", false));
    }
}
