/*
 * Serves the love track from LoveTrackApi and mirrors the newest page in the user's database.
 * getLoveTrackList fetches a page, and each page it emits wipes the table and inserts that page.
 * getLocalLoveTrackList reads the stored page back newest first. Deletes and read marks go to the
 * server first and then patch the stored row, while paging, replies and counts pass straight
 * through. Every database call fetches the DAO from the current user session.
 */
package com.ixvirio.app.data.repository;

import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.net.loveTrack.LoveTrackApi;
import com.ixvirio.app.database.bean.LoveTrackDBEntity;
import com.ixvirio.app.database.bean.LoveTrackDBEntityDao;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The love track from {@link LoveTrackApi}; the newest page is also kept in the user's database
 * (one {@link LoveTrackDBEntity} a track, the track as JSON in its content).
 */
@Singleton
public class LoveTrackDataRepository implements LoveTrackRepository {

    private final LoveTrackApi mLoveTrackApi;
    private final DatabaseFactory mDatabaseFactory;

    @Inject
    public LoveTrackDataRepository(LoveTrackApi loveTrackApi, DatabaseFactory databaseFactory) {
        this.mLoveTrackApi = loveTrackApi;
        this.mDatabaseFactory = databaseFactory;
    }

    @Override
    public Observable<List<LoveTrackEntity>> getLoveTrackList(int limit) {
        // Passes 0 where getMoreLoveTrackList passes endTrackId. Only pages from this call are
        // saved locally, and each one replaces the last.
        return mLoveTrackApi.getLoveTrackList(0, limit).doOnNext(this::saveLocal);
    }

    @Override
    public Observable<List<LoveTrackEntity>> getLocalLoveTrackList(int limit) {
        return Observable.fromCallable(() -> {
            // Rows are sorted by CreatedTs descending and then capped, so a limit of 20 returns
            // the 20 newest stored tracks, or fewer if the table holds fewer.
            List<LoveTrackDBEntity> rows = getDao().queryBuilder()
                    .orderDesc(LoveTrackDBEntityDao.Properties.CreatedTs)
                    .limit(limit)
                    .list();
            List<LoveTrackEntity> tracks = new ArrayList<>();
            for (LoveTrackDBEntity row : rows) {
                // Each row's content is the Gson JSON written by saveLocal, read back as a
                // LoveTrackEntity.
                tracks.add(AppTools.getGson().fromJson(row.getContent(), LoveTrackEntity.class));
            }
            return tracks;
        });
    }

    @Override
    public Observable<List<LoveTrackEntity>> getMoreLoveTrackList(long endTrackId, int limit) {
        return mLoveTrackApi.getLoveTrackList(endTrackId, limit);
    }

    @Override
    public Observable<LoveTrackEntity> getLoveTrack(long trackId) {
        return mLoveTrackApi.getLoveTrack(trackId);
    }

    @Override
    public Observable<Boolean> deleteLoveTrack(long trackId, int trackType, int dataType) {
        return mLoveTrackApi.deleteLoveTrack(trackId, trackType, dataType)
                .map(ignored -> {
                    // This runs only after the server call emits, so a failed delete leaves the
                    // local copy in place. The row is keyed by track id.
                    getDao().deleteByKey(trackId);
                    return true;
                });
    }

    @Override
    public Observable<Boolean> markRead(long trackId) {
        return mLoveTrackApi.markRead(trackId)
                .map(ignored -> {
                    // The track may not be in the stored page, hence the null check. Only the read
                    // flag changes.
                    LoveTrackDBEntity row = getDao().load(trackId);
                    if (row != null) {
                        row.setIsRead(true);
                        getDao().update(row);
                    }
                    return true;
                });
    }

    @Override
    public Observable<Integer> getNewTrackCount() {
        return mLoveTrackApi.getNewTrackCount();
    }

    @Override
    public Observable<LoveTrackReplyEntity> addReply(LoveTrackReplyEntity reply) {
        return mLoveTrackApi.addReply(reply.getTrackId(), reply.getContent(), reply.getDataType(), reply.isReplyToLover());
    }

    @Override
    public Observable<Boolean> deleteReply(long trackId, long replyId, int dataType) {
        // The server's reply is dropped, and any emission is reported as true.
        return mLoveTrackApi.deleteReply(trackId, replyId, dataType).map(ignored -> true);
    }

    @Override
    public Observable<List<LoveTrackReplyEntity>> getNewReplyList() {
        return mLoveTrackApi.getNewReplyList();
    }

    @Override
    public Observable<List<LoveTrackReplyEntity>> getReplyList(long replyId, int limit) {
        return mLoveTrackApi.getReplyList(replyId, limit);
    }

    @Override
    public Observable<Boolean> removeReplyNotice(long replyId) {
        return mLoveTrackApi.removeReplyNotice(replyId).map(ignored -> true);
    }

    @Override
    public Observable<Boolean> clearReplyNotice() {
        return mLoveTrackApi.clearReplyNotice().map(ignored -> true);
    }

    private LoveTrackDBEntityDao getDao() {
        return mDatabaseFactory.getUserDaoSession().getLoveTrackDBEntityDao();
    }

    /**
     * The newest page replaces what was kept.
     */
    private void saveLocal(List<LoveTrackEntity> tracks) {
        LoveTrackDBEntityDao dao = getDao();
        // Clearing first leaves the table holding only this page, so tracks no longer returned by
        // the server disappear locally.
        dao.deleteAll();
        for (LoveTrackEntity track : tracks) {
            // Items carrying an ad entity are skipped, so ads are never stored.
            if (track.getAdEntity() != null) {
                continue;
            }
            // The row is keyed by track id, which matches deleteByKey and load above. The read
            // flag is the inverse of isNew, so a new track is saved unread.
            dao.insertOrReplace(new LoveTrackDBEntity(track.getTrackId(), track.getDataType(), 0,
                    AppTools.getGson().toJson(track), track.getCreatedTs(), !track.isNew(), track.getDeleteStatus()));
        }
    }
}
