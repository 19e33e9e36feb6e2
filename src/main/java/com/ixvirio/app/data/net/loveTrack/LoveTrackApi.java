/*
 * Calls the love track server through the httpExecutor of a different BaseApi than the forum
 * classes: createUrl puts the server address in front of each path, and parameters go in as raw
 * numbers and strings in a Map<String, Object>. Single objects and Void writes are typed by the
 * executor itself, while the three list calls ask for the body as a String and parse it with
 * parseList and a TypeToken type. Every call returns an Observable and passes the same two flags,
 * false and true; reads use GET, writes POST.
 */
package com.ixvirio.app.data.net.loveTrack;

import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.common.tools.AppTools;
import com.google.gson.reflect.TypeToken;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * The love track server (address key {@link Constant#SERVER_ADDRESS_KEY_LOVETRACK}): the couple's
 * tracks, their replies and the reply notices.
 */
public class LoveTrackApi extends BaseApi {

    private static final String API_TRACK_LIST = "/lovetrack/v1/track/get_list";
    private static final String API_TRACK_DETAIL = "/lovetrack/v1/track/get_detail";
    private static final String API_TRACK_DELETE = "/lovetrack/v1/track/do_delete";
    private static final String API_TRACK_MARK_READ = "/lovetrack/v1/track/mark_read";
    private static final String API_TRACK_NEW_COUNT = "/lovetrack/v1/track/new_count";
    private static final String API_REPLY_ADD = "/lovetrack/v1/reply/do_add";
    private static final String API_REPLY_DELETE = "/lovetrack/v1/reply/do_delete";
    private static final String API_REPLY_NEW = "/lovetrack/v1/reply/get_new";
    private static final String API_REPLY_LIST = "/lovetrack/v1/reply/get_list";
    private static final String API_REPLY_NOTICE_REMOVE = "/lovetrack/v1/reply/remove_notice";
    private static final String API_REPLY_NOTICE_CLEAR = "/lovetrack/v1/reply/clear_notice";

    private static final Type TRACK_LIST = new TypeToken<List<LoveTrackEntity>>() {
    }.getType();
    private static final Type REPLY_LIST = new TypeToken<List<LoveTrackReplyEntity>>() {
    }.getType();

    @Inject
    public LoveTrackApi() {
    }

    @Override
    protected String createUrl(String url) {
        // Plain concatenation: each path here already starts with a slash, so the address is used
        // as stored.
        return httpExecutor.getServerAddress(Constant.SERVER_ADDRESS_KEY_LOVETRACK) + url;
    }

    /**
     * Tracks older than endTrackId (0: the newest), newest first.
     */
    public Observable<List<LoveTrackEntity>> getLoveTrackList(long endTrackId, int limit) {
        // endTrackId 0 with limit 20 asks for the newest 20; passing the id of the oldest one
        // received then fetches the 20 before it.
        Map<String, Object> params = new HashMap<>();
        params.put("end_track_id", endTrackId);
        params.put("limit", limit);
        // The body comes back as a String and parseList turns it into the list, empty if the body
        // is null.
        return httpExecutor.getWithObservable(createUrl(API_TRACK_LIST), params, String.class, false, true)
                .map(json -> parseList(json, TRACK_LIST));
    }

    public Observable<LoveTrackEntity> getLoveTrack(long trackId) {
        Map<String, Object> params = new HashMap<>();
        params.put("track_id", trackId);
        // Here the executor parses the body straight into LoveTrackEntity.
        return httpExecutor.getWithObservable(createUrl(API_TRACK_DETAIL), params, LoveTrackEntity.class, false, true);
    }

    public Observable<Void> deleteLoveTrack(long trackId, int trackType, int dataType) {
        Map<String, Object> params = new HashMap<>();
        params.put("track_id", trackId);
        params.put("track_type", trackType);
        params.put("data_type", dataType);
        // Void marks a write whose body is not used.
        return httpExecutor.postWithObservable(createUrl(API_TRACK_DELETE), params, Void.class, false, true);
    }

    public Observable<Void> markRead(long trackId) {
        Map<String, Object> params = new HashMap<>();
        params.put("track_id", trackId);
        return httpExecutor.postWithObservable(createUrl(API_TRACK_MARK_READ), params, Void.class, false, true);
    }

    /**
     * How many tracks of the lover the user has not read.
     */
    public Observable<Integer> getNewTrackCount() {
        // A null params map: the count needs no arguments.
        return httpExecutor.getWithObservable(createUrl(API_TRACK_NEW_COUNT), null, Integer.class, false, true);
    }

    public Observable<LoveTrackReplyEntity> addReply(long trackId, String content, int dataType, boolean replyToLover) {
        Map<String, Object> params = new HashMap<>();
        params.put("track_id", trackId);
        params.put("content", content);
        params.put("data_type", dataType);
        // The flag goes out as the number 1 or 0, not as a boolean.
        params.put("reply_to_lover", replyToLover ? 1 : 0);
        return httpExecutor.postWithObservable(createUrl(API_REPLY_ADD), params, LoveTrackReplyEntity.class, false, true);
    }

    public Observable<Void> deleteReply(long trackId, long replyId, int dataType) {
        Map<String, Object> params = new HashMap<>();
        // The reply is named by both track_id and reply_id.
        params.put("track_id", trackId);
        params.put("reply_id", replyId);
        params.put("data_type", dataType);
        return httpExecutor.postWithObservable(createUrl(API_REPLY_DELETE), params, Void.class, false, true);
    }

    /**
     * The lover's replies the user has not seen; the server counts them as seen from now on.
     */
    public Observable<List<LoveTrackReplyEntity>> getNewReplyList() {
        return httpExecutor.getWithObservable(createUrl(API_REPLY_NEW), null, String.class, false, true)
                .map(json -> parseList(json, REPLY_LIST));
    }

    /**
     * The reply notices older than replyId (0: the newest), newest first.
     */
    public Observable<List<LoveTrackReplyEntity>> getReplyList(long replyId, int limit) {
        // Pages like getLoveTrackList: replyId 0 starts at the newest notice.
        Map<String, Object> params = new HashMap<>();
        params.put("reply_id", replyId);
        params.put("limit", limit);
        return httpExecutor.getWithObservable(createUrl(API_REPLY_LIST), params, String.class, false, true)
                .map(json -> parseList(json, REPLY_LIST));
    }

    public Observable<Void> removeReplyNotice(long replyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("reply_id", replyId);
        return httpExecutor.postWithObservable(createUrl(API_REPLY_NOTICE_REMOVE), params, Void.class, false, true);
    }

    public Observable<Void> clearReplyNotice() {
        // Sends a null params map, as getNewTrackCount does.
        return httpExecutor.postWithObservable(createUrl(API_REPLY_NOTICE_CLEAR), null, Void.class, false, true);
    }

    private static <T> List<T> parseList(String json, Type type) {
        // A null body, or one Gson reads as JSON null, yields an empty ArrayList, so callers never
        // get null; the cast to List<T> is unchecked.
        List<T> list = json == null ? null : AppTools.getGson().fromJson(json, type);
        return list == null ? new ArrayList<>() : list;
    }
}
