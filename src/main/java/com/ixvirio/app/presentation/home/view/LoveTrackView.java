package com.ixvirio.app.presentation.home.view;

import android.content.Context;

import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.domain.net.http.HttpError;

import java.util.List;

/**
 * The love track feed: its tracks, the ads put between them and the answers of the track actions.
 */
public interface LoveTrackView {

    Context context();

    /**
     * How many tracks are shown (0 when none).
     */
    int getTrackContentLength();

    /**
     * isRefresh: the list replaces the shown tracks; else it is added below them. null: nothing
     * came.
     */
    void renderLoveTrackRecycleView(List<LoveTrackEntity> list, boolean isRefresh);

    void insertNewTrackAd(List<LoveTrackEntity> ads, boolean isRefresh);

    void onAdDelete(LoveTrackEntity ad, boolean isSuccess);

    void renderNewReply(int count);

    void onCommentComplete(LoveTrackReplyEntity reply, boolean isSuccess);

    void onCommentDeleted(LoveTrackReplyEntity reply, boolean isSuccess);

    void onTrackDelete(long trackId, boolean isSuccess);

    void showExceptionDialog(HttpError httpError);
}
