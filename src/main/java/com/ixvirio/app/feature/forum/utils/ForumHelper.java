package com.ixvirio.app.feature.forum.utils;

import com.dorrotro.common.account.AccountManager;

import javax.inject.Inject;

/**
 * The forum's view of the logged-in user.
 */
public class ForumHelper {

    @Inject
    public ForumHelper() {
    }

    /**
     * The user's id in the forum: the account's uid.
     */
    public int getForumUserId() {
        return AccountManager.getAccount().getUid();
    }
}
