/*
 * Reports a share to the forum repository by reading three integer params and passing them to
 * ForumRepository.shareStatics, emitting its Boolean result.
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
 * Counts a share on the server. Params: share_id, share_type (SHARE_TYPE_*), share_channel.
 */
public class ForumShareStaticsUseCase extends UseCase<Boolean, UseCaseParams> {

    /**
     * What was shared; the same numbers as ForumConstant.SHARE_FORUM_TYPE_*.
     */
    public static final int SHARE_TYPE_TOPIC = 0;

    /**
     * Repository that records the share; set once by the injected constructor.
     */
    private final ForumRepository forumRepository;

    @Inject
    public ForumShareStaticsUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ForumRepository forumRepository) {
        super(threadExecutor, postExecutionThread);
        this.forumRepository = forumRepository;
    }

    /**
     * Absent keys give 0 for each value; share_type falls back to SHARE_TYPE_TOPIC, which is also
     * 0, so an empty params object reports a topic share with id 0 and channel 0.
     */
    @Override
    protected Observable<Boolean> buildUseCaseObservable(UseCaseParams params) {
        return forumRepository.shareStatics(params.getInt("share_id", 0), params.getInt("share_type", SHARE_TYPE_TOPIC),
                params.getInt("share_channel", 0));
    }
}
