package com.ixvirio.app.presentation.home.presenter;

import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.presentation.home.view.LoveTrackView;

/**
 * The love track feed: loading, paging, replies, deletions and the ads shown between tracks.
 */
public interface LoveTrackPresenter {

    void setView(LoveTrackView loveTrackView);

    void create();

    void start();

    void resume();

    void pause();

    void stop();

    void destroy();

    /**
     * How many tracks a page holds.
     */
    void setLimit(int limit);

    void refreshLoveTrack();

    /**
     * Shows the tracks kept on the device again.
     */
    void updateLoveTrack();

    void loadMoreLoveTrack(long sourceType);

    void refreshNewComment();

    void updateNewTrackCount();

    void markRead(long trackId);

    void sendComment(LoveTrackReplyEntity entity);

    void deleteComment(LoveTrackReplyEntity replyData);

    void deleteLoveTrack(long trackId, int dataType, int sourceType);

    void getFeedSdkConfig();

    void getLoveTrackAd();

    void getLoveTrackGDTAd();

    void deletedAd(LoveTrackEntity ad);

    void deleteGdtAd(LoveTrackEntity ad);
}
