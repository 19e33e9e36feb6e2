/*
 * Serves the forum. Topic, reply, report, share and follow requests go to ForumTopicApi or
 * ForumUserApi, and each returns an rx Single. The private request helper turns that Single into
 * an Observable subscribed on the IO scheduler and observed on the Android main thread. Every
 * network method here passes straight through that helper, so the threading rule lives in one
 * place. clearLocalNotification is the one synchronous call: it empties the forum notification
 * table in the user's database.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.net.forum.ForumTopicApi;
import com.ixvirio.app.data.net.forum.ForumUserApi;
import com.ixvirio.app.domain.model.forum.ForumReply;
import com.ixvirio.app.domain.model.forum.ForumTopic;
import com.ixvirio.app.domain.repository.ForumRepository;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ForumRepository over the user database and the forum server. Each request runs on the IO
 * scheduler and is delivered on the main thread, as the forum presenters subscribe to some of
 * them directly.
 */
@Singleton
public class ForumDataRepository implements ForumRepository {
    private final DatabaseFactory databaseFactory;
    private final ForumTopicApi forumTopicApi;
    private final ForumUserApi forumUserApi;

    @Inject
    public ForumDataRepository(DatabaseFactory databaseFactory, ForumTopicApi forumTopicApi, ForumUserApi forumUserApi) {
        this.databaseFactory = databaseFactory;
        this.forumTopicApi = forumTopicApi;
        this.forumUserApi = forumUserApi;
    }

    @Override
    public void clearLocalNotification() {
        // Runs at once on the caller's thread, unlike the network methods. It deletes every row of
        // the forum notification table in the user DAO session obtained at call time.
        databaseFactory.getUserDaoSession().getForumDBNotificationEntityDao().deleteAll();
    }

    @Override
    public Observable<List<ForumTopic>> getGroupTopicList(boolean firstLoad, int categoryId, int limit, long importTs, int firstTopicId) {
        // The five paging arguments pass through unchanged, and ForumTopicApi decides how
        // firstLoad, importTs and firstTopicId shape the page.
        return request(forumTopicApi.getTopicList(firstLoad, categoryId, limit, importTs, firstTopicId));
    }

    @Override
    public Observable<ForumTopic> getTopic(int topicId) {
        return request(forumTopicApi.getTopic(topicId));
    }

    @Override
    public Observable<List<ForumReply>> getReply(int topicId, int replyFrom, int limit, int order) {
        return request(forumTopicApi.getReplyList(topicId, replyFrom, limit, order));
    }

    @Override
    public Observable<ForumReply> addReply(int topicId, String content, int replyToId, int loverId) {
        return request(forumTopicApi.addReply(topicId, content, replyToId, loverId));
    }

    @Override
    public Observable<Boolean> deleteReply(int replyId) {
        return request(forumTopicApi.deleteReply(replyId));
    }

    @Override
    public Observable<Boolean> deleteTopic(int topicId) {
        return request(forumTopicApi.deleteTopic(topicId));
    }

    @Override
    public Observable<Boolean> collectTopic(int topicId, boolean collect) {
        return request(forumTopicApi.collectTopic(topicId, collect));
    }

    @Override
    public Observable<Boolean> reportTopic(int topicId, int replyId, String content) {
        return request(forumTopicApi.reportTopic(topicId, replyId, content));
    }

    @Override
    public Observable<List<ForumReply>> getNotificationReplies(int notificationId) {
        return request(forumTopicApi.getNotificationReplies(notificationId));
    }

    @Override
    public Observable<List<ForumReply>> getUserReplies(int topicId, int userId) {
        return request(forumTopicApi.getUserReplyList(topicId, userId));
    }

    @Override
    public Observable<Boolean> shareStatics(int shareId, int shareType, int shareChannel) {
        return request(forumTopicApi.shareStatics(shareId, shareType, shareChannel));
    }

    @Override
    public Observable<Boolean> shareTopicCheck() {
        return request(forumTopicApi.shareTopicCheck());
    }

    @Override
    public Observable<Boolean> addTopicCheck() {
        return request(forumTopicApi.addTopicCheck());
    }

    @Override
    public Observable<Boolean> followUser(int userId, boolean follow) {
        // followUser and isFollowUser go to ForumUserApi. Every other network method here uses
        // ForumTopicApi.
        return request(forumUserApi.followUser(userId, follow));
    }

    @Override
    public Observable<Boolean> isFollowUser(int userId) {
        return request(forumUserApi.isFollowUser(userId));
    }

    private static <T> Observable<T> request(Single<T> single) {
        // The Single becomes an Observable that emits one item and completes, or emits the error.
        // subscribeOn starts the subscription on an IO thread, and observeOn delivers the result
        // or error on the main thread. Callers can therefore update views in their subscriber
        // without switching threads themselves.
        return single.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
