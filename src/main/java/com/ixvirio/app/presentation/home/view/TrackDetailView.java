package com.ixvirio.app.presentation.home.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;

/**
 * The love track detail screen: one track with its replies.
 */
public interface TrackDetailView extends LoadDataView {

    void setLoveTrackData(LoveTrackEntity data);

    /**
     * The track does not exist (any more).
     */
    void onLoveTrackNotFound();

    void onLoveTrackDeleted();

    void onCommentDeleted(LoveTrackReplyEntity delComment, boolean isSuccess);

    void onCommentSend(LoveTrackReplyEntity comment);
}
