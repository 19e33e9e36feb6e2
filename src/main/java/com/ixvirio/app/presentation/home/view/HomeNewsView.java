package com.ixvirio.app.presentation.home.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;

import java.util.List;

/**
 * The news list of the couple home: the lover's replies, newest kept in the news cache.
 */
public interface HomeNewsView extends LoadDataView {

    /**
     * The news the server just sent.
     */
    void setNewsList(List<LoveTrackReplyEntity> replysList);

    /**
     * The news cache changed; show it again.
     */
    void updateData();

    /**
     * The track a news item is about, to open it.
     */
    void setNewsDetailsInfo(HomeDynamicModel.TrackList trackList);
}
