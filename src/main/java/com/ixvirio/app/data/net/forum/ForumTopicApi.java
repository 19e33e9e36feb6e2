/*
 * Builds the forum's topic, reply, notification and share requests as string maps and sends each
 * through one of four private helpers, all of which call the inherited getGsonResponseEntity with
 * JsonObject as the target and then reduce the envelope. data parses the data member into one
 * model, list pulls data.list into a list that is never null, done discards the body and emits
 * true, and flag reads one boolean under data. Reads go out as GET and writes as POST; the two
 * checks and every write pass showError true, the other reads false. Parsing uses the inherited
 * mGson and the two list types built once below.
 */
package com.ixvirio.app.data.net.forum;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.domain.model.forum.ForumReply;
import com.ixvirio.app.domain.model.forum.ForumTopic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Single;

/**
 * Topics and replies on the forum server (address key forumUrl): the lists of the categories, a
 * topic with its replies, replying, deleting, collecting, reporting and sharing.
 */
public class ForumTopicApi extends ServerBaseApi {
    /**
     * Each public method sends to exactly one of these paths; they differ only in the part after
     * /xforum/v2/.
     */
    public static final String API_TOPIC_LIST = "/xforum/v2/topic/get_list";
    public static final String API_TOPIC_DETAIL = "/xforum/v2/topic/get_detail";
    public static final String API_TOPIC_DELETE = "/xforum/v2/topic/do_delete";
    public static final String API_TOPIC_COLLECT = "/xforum/v2/topic/do_collect";
    public static final String API_TOPIC_REPORT = "/xforum/v2/topic/do_report";
    public static final String API_TOPIC_CHECK_ADD = "/xforum/v2/topic/check_add";
    public static final String API_REPLY_LIST = "/xforum/v2/reply/get_list";
    public static final String API_REPLY_USER_LIST = "/xforum/v2/reply/get_user_list";
    public static final String API_REPLY_ADD = "/xforum/v2/reply/do_add";
    public static final String API_REPLY_DELETE = "/xforum/v2/reply/do_delete";
    public static final String API_NOTIFICATION_REPLIES = "/xforum/v2/notification/get_replies";
    public static final String API_SHARE_STATICS = "/xforum/v2/share/do_statics";
    public static final String API_SHARE_CHECK = "/xforum/v2/share/check_topic";

    /**
     * A Class object cannot carry List<ForumTopic> because of erasure, so the TypeToken captures
     * the full generic type once and list() hands it to Gson for every topic page.
     */
    private static final Type TOPIC_LIST = new TypeToken<List<ForumTopic>>() {
    }.getType();
    /**
     * Shared by the three reply list calls: getReplyList, getUserReplyList and
     * getNotificationReplies.
     */
    private static final Type REPLY_LIST = new TypeToken<List<ForumReply>>() {
    }.getType();

    @Inject
    public ForumTopicApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    @Override
    protected String getServerAddressKey() {
        return "forumUrl";
    }

    /**
     * importTs 0: the first page; else the topics before that time (seconds).
     */
    public Single<List<ForumTopic>> getTopicList(boolean firstLoad, int categoryId, int limit, long importTs, int firstTopicId) {
        // Every value goes out as a string, booleans as 1 or 0; for a first page of category 3,
        // firstLoad true, limit 20, importTs 0 and firstTopicId 0 give first_load=1,
        // category_id=3, limit=20, import_ts=0, first_topic_id=0.
        Map<String, String> params = new HashMap<>();
        params.put("first_load", firstLoad ? "1" : "0");
        params.put("category_id", String.valueOf(categoryId));
        params.put("limit", String.valueOf(limit));
        params.put("import_ts", String.valueOf(importTs));
        params.put("first_topic_id", String.valueOf(firstTopicId));
        // A response without a data object or without data.list emits an empty list rather than an
        // error.
        return list(API_TOPIC_LIST, params, TOPIC_LIST, METHOD_GET, false);
    }

    public Single<ForumTopic> getTopic(int topicId) {
        // A missing data member reaches Gson as null, and Gson then returns null rather than a
        // ForumTopic.
        return data(API_TOPIC_DETAIL, topicParams(topicId), ForumTopic.class, METHOD_GET, false);
    }

    public Single<Boolean> deleteTopic(int topicId) {
        // The body is ignored; the Single emits true as soon as any envelope comes back.
        return done(API_TOPIC_DELETE, topicParams(topicId));
    }

    /**
     * collect true puts the topic in the user's collection, false takes it out.
     */
    public Single<Boolean> collectTopic(int topicId, boolean collect) {
        // Starting from topicParams sends topic_id along with collect, e.g. topic 42 collected
        // gives topic_id=42, collect=1.
        Map<String, String> params = topicParams(topicId);
        params.put("collect", collect ? "1" : "0");
        return done(API_TOPIC_COLLECT, params);
    }

    public Single<Boolean> reportTopic(int topicId, int replyId, String content) {
        Map<String, String> params = topicParams(topicId);
        params.put("reply_id", String.valueOf(replyId));
        params.put("content", content);
        return done(API_TOPIC_REPORT, params);
    }

    public Single<Boolean> addTopicCheck() {
        // Takes no parameters of its own; emits true only for data.can_post true, so {"data":{}}
        // or a data that is not an object both give false.
        return flag(API_TOPIC_CHECK_ADD, new HashMap<>(), "can_post");
    }

    /**
     * order 1 oldest first, 0 newest first; replyFrom 0 starts at the first reply of that order.
     */
    public Single<List<ForumReply>> getReplyList(int topicId, int replyFrom, int limit, int order) {
        // For the first 20 replies oldest first, replyFrom 0, limit 20 and order 1 give
        // reply_from=0, limit=20, order=1 beside topic_id.
        Map<String, String> params = topicParams(topicId);
        params.put("reply_from", String.valueOf(replyFrom));
        params.put("limit", String.valueOf(limit));
        params.put("order", String.valueOf(order));
        return list(API_REPLY_LIST, params, REPLY_LIST, METHOD_GET, false);
    }

    public Single<List<ForumReply>> getUserReplyList(int topicId, int userId) {
        Map<String, String> params = topicParams(topicId);
        // No paging values are sent, so the list holds whatever the server returns for that user
        // in that topic.
        params.put("user_id", String.valueOf(userId));
        return list(API_REPLY_USER_LIST, params, REPLY_LIST, METHOD_GET, false);
    }

    public Single<ForumReply> addReply(int topicId, String content, int replyToId, int loverId) {
        Map<String, String> params = topicParams(topicId);
        params.put("reply_content", content);
        params.put("reply_to_id", String.valueOf(replyToId));
        params.put("lover_id", String.valueOf(loverId));
        // Unlike getTopic this is a POST with showError true, and it emits the reply the server
        // stored, parsed from data.
        return data(API_REPLY_ADD, params, ForumReply.class, METHOD_POST, true);
    }

    public Single<Boolean> deleteReply(int replyId) {
        // Only reply_id is sent, so this map is built fresh instead of from topicParams.
        Map<String, String> params = new HashMap<>();
        params.put("reply_id", String.valueOf(replyId));
        return done(API_REPLY_DELETE, params);
    }

    public Single<List<ForumReply>> getNotificationReplies(int notificationId) {
        Map<String, String> params = new HashMap<>();
        params.put("notification_id", String.valueOf(notificationId));
        return list(API_NOTIFICATION_REPLIES, params, REPLY_LIST, METHOD_GET, false);
    }

    public Single<Boolean> shareStatics(int shareId, int shareType, int shareChannel) {
        Map<String, String> params = new HashMap<>();
        params.put("share_id", String.valueOf(shareId));
        params.put("share_type", String.valueOf(shareType));
        params.put("share_channel", String.valueOf(shareChannel));
        return done(API_SHARE_STATICS, params);
    }

    public Single<Boolean> shareTopicCheck() {
        return flag(API_SHARE_CHECK, new HashMap<>(), "can_share");
    }

    private static Map<String, String> topicParams(int topicId) {
        // Returns a new mutable HashMap on each call, so callers can add their own keys without
        // touching another request's map.
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", String.valueOf(topicId));
        return params;
    }

    /**
     * The envelope's data parsed as clazz.
     */
    private <T> Single<T> data(String path, Map<String, String> params, Class<T> clazz, int method, boolean showError) {
        return getGsonResponseEntity(path, params, JsonObject.class, method, showError)
                .map(json -> mGson.fromJson(json.get("data"), clazz));
    }

    /**
     * The list under data.list (empty when there is none).
     */
    private <T> Single<List<T>> list(String path, Map<String, String> params, Type type, int method, boolean showError) {
        return getGsonResponseEntity(path, params, JsonObject.class, method, showError)
                .map(json -> {
                    // Only an object counts: a missing data, JSON null, an array or a primitive
                    // all leave data null.
                    JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : null;
                    // A JSON null under list also comes back from Gson as null, so every empty
                    // case meets the same fallback; the cast to List<T> is unchecked and relies on
                    // the Type matching T.
                    List<T> list = data == null || !data.has("list") ? null : mGson.fromJson(data.get("list"), type);
                    // Emits a new ArrayList rather than null, so callers need no null check.
                    return list == null ? new ArrayList<T>() : list;
                });
    }

    /**
     * true once the server did what was asked (its errors end in BaseApiException, shown).
     */
    private Single<Boolean> done(String path, Map<String, String> params) {
        // Always POST with showError true; whatever the body holds, a received envelope maps to
        // true.
        return getGsonResponseEntity(path, params, JsonObject.class, METHOD_POST, true).map(json -> true);
    }

    /**
     * The boolean data.key of a check (its errors are shown).
     */
    private Single<Boolean> flag(String path, Map<String, String> params, String key) {
        return getGsonResponseEntity(path, params, JsonObject.class, METHOD_GET, true)
                .map(json -> {
                    JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : null;
                    // A present key is read with getAsBoolean; e.g. {"data":{"can_post":true}}
                    // gives true, a missing key false.
                    return data != null && data.has(key) && data.get(key).getAsBoolean();
                });
    }
}
