package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;

import java.util.List;

import rx.Observable;

/**
 * The couple's love track: its tracks (also kept on the device), their replies and the reply
 * notices.
 */
public interface LoveTrackRepository {

    /**
     * The newest tracks from the server; they replace the ones kept on the device.
     */
    Observable<List<LoveTrackEntity>> getLoveTrackList(int limit);

    /**
     * The newest tracks kept on the device.
     */
    Observable<List<LoveTrackEntity>> getLocalLoveTrackList(int limit);

    /**
     * Tracks older than endTrackId.
     */
    Observable<List<LoveTrackEntity>> getMoreLoveTrackList(long endTrackId, int limit);

    Observable<LoveTrackEntity> getLoveTrack(long trackId);

    Observable<Boolean> deleteLoveTrack(long trackId, int trackType, int dataType);

    Observable<Boolean> markRead(long trackId);

    Observable<Integer> getNewTrackCount();

    Observable<LoveTrackReplyEntity> addReply(LoveTrackReplyEntity reply);

    Observable<Boolean> deleteReply(long trackId, long replyId, int dataType);

    Observable<List<LoveTrackReplyEntity>> getNewReplyList();

    Observable<List<LoveTrackReplyEntity>> getReplyList(long replyId, int limit);

    Observable<Boolean> removeReplyNotice(long replyId);

    Observable<Boolean> clearReplyNotice();
}
