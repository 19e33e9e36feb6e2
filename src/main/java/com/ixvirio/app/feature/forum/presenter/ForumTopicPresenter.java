package com.ixvirio.app.feature.forum.presenter;

import com.ixvirio.app.feature.forum.model.ForumReplyModel;
import com.ixvirio.app.feature.forum.model.TopicReplyAdModel;
import com.ixvirio.app.feature.forum.repository.AdRepository;
import com.ixvirio.app.feature.forum.view.ForumTopicView;

/**
 * A topic with its replies: replying, deleting, collecting, reporting, sharing and following the
 * author.
 */
public interface ForumTopicPresenter {

    void setView(ForumTopicView forumTopicView);

    void setAdRepository(AdRepository adRepository);

    void start();

    void stop();

    void resume();

    void pause();

    void destroy();

    /**
     * Loads the topic and then its replies (notificationId -1: all of them, else those the
     * notification tells of).
     */
    void getTopic(int topicId, int notificationId);

    /**
     * Loads the topic and then the replies of one user.
     */
    void getTopicWithUserComment(int topicId, int userId);

    void getReply(int topicId, boolean changeOrder, boolean isRefresh);

    /**
     * Loads replies after asking for the SDK ad tactics (only when isRefresh).
     */
    void getFeedSdkConfig(int topicId, boolean changeOrder, boolean isRefresh);

    TopicReplyAdModel getAdFromRemote(int site);

    TopicReplyAdModel getAdFromCache();

    void onCacheAdAttached();

    void previewImage(int position);

    int getUserId();

    void deleteReply(ForumReplyModel forumReplyModel);

    void deleteTopic(int topicId);

    /**
     * Collects the topic, or takes it out of the collection when it is in.
     */
    void collectTopic();

    int getReplyOrder();

    boolean getAutoLoadingImage();

    /**
     * Reports the topic (replyId 0) or one of its replies; content is the reason.
     */
    void report(int replyId, String content);

    void shareStatics(int channel);

    /**
     * Replies to the topic (userId 0) or to a user on it; noticeUid is the lover to tell (0:
     * none).
     */
    void postReplyTopicOrUser(int topicId, String content, int userId, int noticeUid);

    void followUser(int userId, boolean follow);

    void checkIsFollow(int userId);

    void checkShare();

    /**
     * Whether the user's own topic is still young enough to be deleted (two days).
     */
    boolean canDeleteMyTopic();
}
