package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.forum.ForumProfile;

/**
 * The user's forum settings kept on the device.
 */
public interface ForumSettingRepository {

    /**
     * The settings in memory, read from the device on first use.
     */
    ForumProfile getForumProfile();

    /**
     * Keeps the order of the replies (1 oldest first, 0 newest first) on the device.
     */
    void updateReplyOrder(int replyOrder);
}
