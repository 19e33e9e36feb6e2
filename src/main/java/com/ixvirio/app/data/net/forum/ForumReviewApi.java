/*
 * Calls the forum review endpoints over HTTP: it fetches a topic to review, fetches the user's
 * review profile, and reports a verdict on a topic. Every request carries the logged-in account's
 * uid, read from AccountManager at call time, so an account must be set before any method runs.
 * Each URL is the server address plus one of the path constants.
 */
package com.ixvirio.app.data.net.forum;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.data.entity.forum.ForumReviewEntity;
import com.ixvirio.app.domain.model.forum.ForumReviewRankEntity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class ForumReviewApi extends BaseApi {
    /**
     * These are the values for the result argument of postRecommend: 1 means not recommended and 2
     * means recommended.
     */
    public static final int RECOMMEND = 2;
    public static final int NO_RECOMMEND = 1;

    public static final String API_FORUM_REVIEW_GET = "/xforum/v2/check/get_topic";
    public static final String API_FORUM_REVIEW_INFO = "/xforum/v2/check/get_profile";
    public static final String API_FORUM_REVIEW_REPORT = "/xforum/v2/check/do_check";

    @Inject
    public ForumReviewApi() {
    }

    @Override
    protected String createUrl(String codepath) {
        return httpExecutor.getServerAddress() + codepath;
    }

    /**
     * 获取点评内容
     */
    public Observable<ForumReviewEntity> getTopicReview(int topicId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", AccountManager.getAccount().getUid());
        paramsMap.put("topic_id", topicId);
        return httpExecutor.postWithObservable(createUrl(API_FORUM_REVIEW_GET), paramsMap, ForumReviewEntity.class, false, true);
    }

    /**
     * Reads the current user's review profile with a GET, unlike the two POST calls here, and
     * sends only the uid.
     */
    public Observable<ForumReviewRankEntity> getReviewInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", AccountManager.getAccount().getUid());
        return httpExecutor.getWithObservable(createUrl(API_FORUM_REVIEW_INFO), paramsMap, ForumReviewRankEntity.class, false, true);
    }

    /**
     * 上报点评结果
     *
     * @param topicId 点评ID
     * @param result  1不推荐 2推荐
     */
    public Observable<String> postRecommend(int topicId, int result) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", AccountManager.getAccount().getUid());
        paramsMap.put("topic_id", topicId);
        paramsMap.put("result", result);
        return httpExecutor.postWithObservable(createUrl(API_FORUM_REVIEW_REPORT), paramsMap, String.class, false, true);
    }

}
