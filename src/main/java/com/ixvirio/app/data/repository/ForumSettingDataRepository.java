/*
 * Keeps forum settings in the user's SharedPreferences through SPTools. getForumProfile builds a
 * ForumProfile on first use from the stored reply order and the Wi-Fi-only image flag, then keeps
 * returning that same object. updateReplyOrder writes a new order to preferences.
 */
package com.ixvirio.app.data.repository;

import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.domain.model.forum.ForumProfile;
import com.ixvirio.app.domain.repository.ForumSettingRepository;

import javax.inject.Inject;

/**
 * ForumSettingRepository over the logged-in user's preferences.
 */
public class ForumSettingDataRepository implements ForumSettingRepository {
    private static final String SP_KEY_REPLY_ORDER = "forum_reply_order";
    private static final String SP_KEY_ONLY_WIFI_LOAD_IMAGE = "forum_only_wifi_load_image";

    private ForumProfile forumProfile;

    @Inject
    public ForumSettingDataRepository() {
    }

    @Override
    public ForumProfile getForumProfile() {
        if (forumProfile == null) {
            forumProfile = new ForumProfile();
            // When nothing is stored, the fallback is the reply order a fresh ForumProfile starts
            // with. The image flag falls back to false.
            forumProfile.setReplyOrder(SPTools.getUserSP().getInt(SP_KEY_REPLY_ORDER, forumProfile.getReplyOrder()));
            forumProfile.setOnlyWifiLoadImage(SPTools.getUserSP().getBoolean(SP_KEY_ONLY_WIFI_LOAD_IMAGE, false));
        }
        return forumProfile;
    }

    @Override
    public void updateReplyOrder(int replyOrder) {
        SPTools.getUserSP().put(SP_KEY_REPLY_ORDER, replyOrder);
    }
}
