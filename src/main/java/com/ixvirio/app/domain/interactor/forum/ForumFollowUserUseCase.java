/*
 * Follows or unfollows a forum user: callers build Params with forFollow, and
 * buildUseCaseObservable passes its user id and flag to ForumRepository.followUser, emitting the
 * repository's Boolean.
 */
package com.ixvirio.app.domain.interactor.forum;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.ForumRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Follows a forum user, or stops following them; emits whether the server did it.
 */
public class ForumFollowUserUseCase extends UseCase<Boolean, ForumFollowUserUseCase.Params> {

    /**
     * Repository that sends the follow change; set once by the injected constructor.
     */
    private final ForumRepository forumRepository;

    @Inject
    public ForumFollowUserUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            ForumRepository forumRepository) {
        super(threadExecutor, postExecutionThread);
        this.forumRepository = forumRepository;
    }

    /**
     * params is read directly, so it must not be null.
     */
    @Override
    protected Observable<Boolean> buildUseCaseObservable(Params params) {
        return forumRepository.followUser(params.userId, params.follow);
    }

    /**
     * Immutable pair of the target user and the wanted state; the private constructor leaves
     * forFollow as the only way to create it.
     */
    public static final class Params {
        private final int userId;
        private final boolean follow;

        private Params(int userId, boolean follow) {
            this.userId = userId;
            this.follow = follow;
        }

        /**
         * follow true follows userId, false stops following.
         */
        public static Params forFollow(int userId, boolean follow) {
            return new Params(userId, follow);
        }
    }
}
