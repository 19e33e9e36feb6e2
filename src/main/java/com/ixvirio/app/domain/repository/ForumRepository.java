package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.forum.ForumReply;
import com.ixvirio.app.domain.model.forum.ForumTopic;

import java.util.List;

import rx.Observable;

/**
 * Forum data of the logged-in user. The observables run their request off the main thread and
 * deliver on it.
 */
public interface ForumRepository {

    /**
     * Deletes the forum notifications kept on this device.
     */
    void clearLocalNotification();

    /**
     * One page of a category's topics; importTs 0 asks for the first page, else the topics before
     * that time (seconds).
     */
    Observable<List<ForumTopic>> getGroupTopicList(boolean firstLoad, int categoryId, int limit, long importTs, int firstTopicId);

    Observable<ForumTopic> getTopic(int topicId);

    /**
     * One page of a topic's replies after replyFrom (0: from the start) in the order given (1
     * oldest first, 0 newest first).
     */
    Observable<List<ForumReply>> getReply(int topicId, int replyFrom, int limit, int order);

    Observable<ForumReply> addReply(int topicId, String content, int replyToId, int loverId);

    Observable<Boolean> deleteReply(int replyId);

    Observable<Boolean> deleteTopic(int topicId);

    Observable<Boolean> collectTopic(int topicId, boolean collect);

    Observable<Boolean> reportTopic(int topicId, int replyId, String content);

    Observable<List<ForumReply>> getNotificationReplies(int notificationId);

    Observable<List<ForumReply>> getUserReplies(int topicId, int userId);

    Observable<Boolean> shareStatics(int shareId, int shareType, int shareChannel);

    Observable<Boolean> shareTopicCheck();

    Observable<Boolean> addTopicCheck();

    Observable<Boolean> followUser(int userId, boolean follow);

    Observable<Boolean> isFollowUser(int userId);
}
