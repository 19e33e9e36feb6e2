package com.ixvirio.app.feature.forum.view;

import android.content.Context;

import com.ixvirio.app.feature.forum.model.DividerItemModel;
import com.ixvirio.app.feature.forum.model.ForumReplyModel;
import com.ixvirio.app.feature.forum.model.ForumTopicModel;
import com.ixvirio.app.feature.forum.model.ItemModel;

import java.util.List;

/**
 * The screen of one topic and its replies.
 */
public interface ForumTopicView {

    Context getContext();

    void showLoading();

    void hideLoading();

    void refreshList(ForumTopicModel forumTopicModel);

    /**
     * The topic could not be loaded.
     */
    void refreshFail();

    /**
     * Shows these replies instead of the ones shown (changeOrder: in the other order now).
     */
    void refreshReplyList(List<ItemModel> replies, boolean changeOrder);

    /**
     * Adds a page of replies below those shown (null: the page could not be loaded).
     */
    void addReplyList(List<ItemModel> replies);

    /**
     * Shows the replies of a notification or of one user above all others.
     */
    void refreshNotificationReplyList(List<ItemModel> replies);

    void addDivider(DividerItemModel dividerItemModel);

    void onReplySuccess(ForumReplyModel forumReplyModel);

    /**
     * The reply failed, with the server's message, or null when there is none.
     */
    void onReplyFail(String message);

    void deleteReply(ForumReplyModel forumReplyModel);

    void deleteTopicSuccess();

    void reportSuccess();

    void collectTopic(boolean isCollected);

    void setFollowStatus(boolean isFollow);

    void onFollowSucceed(boolean isFollow);

    /**
     * The user may share the topic now.
     */
    void canShare();
}
