/*
 * Checks whether the current user follows another forum user, passing the id from Params to
 * ForumRepository.isFollowUser and emitting its Boolean answer.
 */
package com.ixvirio.app.domain.interactor.forum;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.ForumRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Whether the user follows a forum user.
 */
public class ForumIsFollowUserUseCase extends UseCase<Boolean, ForumIsFollowUserUseCase.Params> {

    /**
     * Repository that answers the check; set once by the injected constructor.
     */
    private final ForumRepository forumRepository;

    @Inject
    public ForumIsFollowUserUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ForumRepository forumRepository) {
        super(threadExecutor, postExecutionThread);
        this.forumRepository = forumRepository;
    }

    /**
     * params must not be null, as its userId is read directly.
     */
    @Override
    protected Observable<Boolean> buildUseCaseObservable(Params params) {
        return forumRepository.isFollowUser(params.userId);
    }

    /**
     * Holds only the user id; the private constructor makes forIsFollow the one way to build it.
     */
    public static final class Params {
        private final int userId;

        private Params(int userId) {
            this.userId = userId;
        }

        public static Params forIsFollow(int userId) {
            return new Params(userId);
        }
    }
}
