/*
 * A lazily created singleton holds two caches. The feed is an in-memory list tagged with the uid
 * it belongs to, and its synchronized methods share one lock. The news is rows in the user
 * database, reached through the DAO from the application component, and two field-by-field mappers
 * convert rows to reply entities and back. Deleting a track does not remove anything. It sets
 * delete_status to 1 on its news rows and its feed entries, and the news query then keeps only
 * status 0.
 */
package com.ixvirio.app.utils;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.database.bean.DynamicMessageDBEntity;
import com.ixvirio.app.database.bean.DynamicMessageDBEntityDao;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the home page shows before the server answers: the couple's feed (kept in memory for the
 * logged-in user) and the news (replies to the love track, kept in the user database).
 */
public final class HomeNewsCacheUtils {
    /**
     * Created on first use in getInstance, which is synchronized on the class so only one instance
     * is made.
     */
    private static HomeNewsCacheUtils instance;

    private final List<HomeDynamicModel.TrackList> dynamicList = new ArrayList<>();
    /**
     * The uid whose feed dynamicList holds; the list is emptied when a different logged-in user
     * reads it.
     */
    private int dynamicUid;

    private HomeNewsCacheUtils() {
    }

    public static synchronized HomeNewsCacheUtils getInstance() {
        if (instance == null) {
            instance = new HomeNewsCacheUtils();
        }
        return instance;
    }

    /**
     * The cached feed of the logged-in user (the list itself: changes to it stay in the cache).
     */
    public synchronized List<HomeDynamicModel.TrackList> getHomeDynamicCacheList() {
        int uid = AccountManager.getAccount().getUid();
        // Example: the feed is cached for uid 7 and uid 9 logs in. The first read clears the list
        // and sets dynamicUid to 9, so uid 9 never sees uid 7's feed.
        if (uid != dynamicUid) {
            dynamicList.clear();
            dynamicUid = uid;
        }
        return dynamicList;
    }

    public synchronized void setDataDynamicList(List<HomeDynamicModel.TrackList> list) {
        // The copy is taken before clearing. If the caller passes the cache's own list, clearing
        // would otherwise empty the input before addAll.
        List<HomeDynamicModel.TrackList> copy = list == null ? Collections.emptyList() : new ArrayList<>(list);
        // Going through the getter first sets dynamicUid to the current user, so the stored feed
        // is tagged with that uid.
        getHomeDynamicCacheList().clear();
        dynamicList.addAll(copy);
    }

    public synchronized void clearDynamicListCache() {
        dynamicList.clear();
    }

    /**
     * The cached news, newest first, without those of deleted tracks.
     */
    public List<LoveTrackReplyEntity> getNewsCacheData() {
        // Rows marked 1 by updateNewsDeleteStatus stay in the table but are skipped here.
        List<DynamicMessageDBEntity> rows = dao().queryBuilder()
                .where(DynamicMessageDBEntityDao.Properties.Delete_status.eq(0))
                .orderDesc(DynamicMessageDBEntityDao.Properties.Created_ts)
                .list();
        List<LoveTrackReplyEntity> news = new ArrayList<>();
        for (DynamicMessageDBEntity row : rows) {
            news.add(toReply(row));
        }
        return news;
    }

    /**
     * Keeps news in the cache (replacing those with the same reply id).
     */
    public void saveNewsCacheData(List<LoveTrackReplyEntity> news) {
        if (news == null) {
            return;
        }
        List<DynamicMessageDBEntity> rows = new ArrayList<>();
        for (LoveTrackReplyEntity reply : news) {
            rows.add(toRow(reply));
        }
        // Runs as one transaction. A row whose reply id key already exists is overwritten rather
        // than duplicated.
        dao().insertOrReplaceInTx(rows);
    }

    public void clearNewsCache() {
        dao().deleteAll();
    }

    /**
     * Takes one news item out of the cache.
     */
    public void removeNewsCacheData(LoveTrackReplyEntity reply) {
        // The reply id is the row key, the same key that insertOrReplaceInTx matches.
        dao().deleteByKey(reply.getReplyId());
    }

    /**
     * The track was deleted: its news leave the cache's list, and so does the track from the feed.
     */
    public void updateNewsDeleteStatus(long trackId) {
        // The database update runs outside the instance lock; only the shared feed list needs it.
        List<DynamicMessageDBEntity> rows = dao().queryBuilder()
                .where(DynamicMessageDBEntityDao.Properties.Track_id.eq(trackId))
                .list();
        for (DynamicMessageDBEntity row : rows) {
            row.setDelete_status(1);
        }
        dao().updateInTx(rows);
        // dynamicList is also changed by the synchronized methods, so iterating it without the
        // lock could meet a concurrent clear.
        synchronized (this) {
            for (HomeDynamicModel.TrackList track : dynamicList) {
                if (track.getId() == trackId) {
                    track.setDelete_status(1);
                }
            }
        }
    }

    /**
     * The news in the other order.
     */
    public List<LoveTrackReplyEntity> invertNewsList(List<LoveTrackReplyEntity> news) {
        // The reverse runs on a copy, so the caller's list keeps its order; null gives an empty
        // list.
        List<LoveTrackReplyEntity> inverted = news == null ? new ArrayList<>() : new ArrayList<>(news);
        Collections.reverse(inverted);
        return inverted;
    }

    private static DynamicMessageDBEntityDao dao() {
        return ((BaseApplication) Utils.getApp()).getComponent().databaseFactory().getUserDaoSession()
                .getDynamicMessageDBEntityDao();
    }

    private static LoveTrackReplyEntity toReply(DynamicMessageDBEntity row) {
        LoveTrackReplyEntity reply = new LoveTrackReplyEntity();
        reply.setReplyId(row.getReply_id());
        // The track id column can be null; such rows get track id 0.
        reply.setTrackId(row.getTrack_id() == null ? 0 : row.getTrack_id());
        reply.setDataType(row.getData_type());
        reply.setContent(row.getContent());
        reply.setCreatedTs(row.getCreated_ts());
        reply.setSenderName(row.getSender_name());
        reply.setSenderIconUrl(row.getSender_icon_url());
        reply.setReceiverName(row.getReceiver_name());
        reply.setSource(row.getSource());
        reply.setMine(row.getIs_mine());
        reply.setReplyToLover(row.getReply_to_lover());
        reply.setDeleteStatus(row.getDelete_status());
        return reply;
    }

    /**
     * Mirrors toReply field by field, so a saved reply reads back with the same values.
     */
    private static DynamicMessageDBEntity toRow(LoveTrackReplyEntity reply) {
        DynamicMessageDBEntity row = new DynamicMessageDBEntity();
        row.setReply_id(reply.getReplyId());
        row.setTrack_id(reply.getTrackId());
        row.setData_type(reply.getDataType());
        row.setContent(reply.getContent());
        row.setCreated_ts(reply.getCreatedTs());
        row.setSender_name(reply.getSenderName());
        row.setSender_icon_url(reply.getSenderIconUrl());
        row.setReceiver_name(reply.getReceiverName());
        row.setSource(reply.getSource());
        row.setIs_mine(reply.isMine());
        row.setReply_to_lover(reply.isReplyToLover());
        row.setDelete_status(reply.getDeleteStatus());
        return row;
    }
}
