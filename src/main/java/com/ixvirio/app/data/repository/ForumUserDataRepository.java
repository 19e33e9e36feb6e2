/*
 * Looks up forum user profiles. getUserInfo prefers the in-memory ForumUserInfoCache, while
 * syncUserInfo asks the server first, and both put every non-null server result into the cache.
 * syncUserInfo blocks the caller and falls back from server to cache to a profile built from the
 * logged-in account. Every return path of syncUserInfo yields a non-null profile.
 */
package com.ixvirio.app.data.repository;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.cache.ForumUserInfoCache;
import com.ixvirio.app.data.net.forum.ForumUserApi;
import com.ixvirio.app.domain.model.forum.ForumUserInfo;
import com.ixvirio.app.domain.repository.ForumUserRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * ForumUserRepository over the forum server and {@link ForumUserInfoCache}.
 */
@Singleton
public class ForumUserDataRepository implements ForumUserRepository {
    private final ForumUserApi forumUserApi;
    private final ForumUserInfoCache cache;

    @Inject
    public ForumUserDataRepository(ForumUserApi forumUserApi, ForumUserInfoCache cache) {
        this.forumUserApi = forumUserApi;
        this.cache = cache;
    }

    @Override
    public Observable<ForumUserInfo> getUserInfo(int uid) {
        // defer runs the cache check at subscribe time rather than when getUserInfo is called, so
        // a later subscription sees entries added in between.
        return Observable.defer(() -> {
            ForumUserInfo cached = cache.get(uid);
            if (cached != null) {
                return Observable.just(cached);
            }
            return forumUserApi.getUserInfo(uid).toObservable().doOnNext(this::putInCache);
        });
    }

    @Override
    public ForumUserInfo syncUserInfo() {
        int uid = AccountManager.getAccount().getUid();
        try {
            // toBlocking().value() waits on the calling thread and throws a failed request's error
            // unchecked. The catch below logs it before falling back to the cache.
            ForumUserInfo info = forumUserApi.getUserInfo(uid).toBlocking().value();
            putInCache(info);
            if (info != null) {
                return info;
            }
        } catch (RuntimeException e) {
            LogUtil.e("syncUserInfo failed: {}", e.getMessage());
        }
        ForumUserInfo cached = cache.get(uid);
        if (cached != null) {
            return cached;
        }
        ForumUserInfo fromAccount = new ForumUserInfo();
        fromAccount.setUid(uid);
        fromAccount.setNickname(AccountManager.getAccount().getUsername());
        fromAccount.setAvatar(AccountManager.getAccount().getAvatar());
        // The lover id is 0 when the account's couple info has no lover.
        fromAccount.setLoverId(AccountManager.getAccount().getCoupleInfo().hasLover()
                ? AccountManager.getAccount().getCoupleInfo().getLoverUid() : 0);
        return fromAccount;
    }

    @Override
    public void evictAll() {
        cache.evictAll();
    }

    private void putInCache(ForumUserInfo info) {
        if (info != null) {
            cache.put(info);
        }
    }
}
