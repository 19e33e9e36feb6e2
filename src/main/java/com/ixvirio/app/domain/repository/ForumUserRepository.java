package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.forum.ForumUserInfo;

import rx.Observable;

/**
 * Forum users: fetched from the forum server and cached.
 */
public interface ForumUserRepository {

    /**
     * The user, from the cache when there, else from the server.
     */
    Observable<ForumUserInfo> getUserInfo(int uid);

    /**
     * Fetches the logged-in user from the server on the calling thread (falls back to the cache,
     * then to what the account knows, when the server cannot be reached).
     */
    ForumUserInfo syncUserInfo();

    /**
     * Forgets every cached user.
     */
    void evictAll();
}
