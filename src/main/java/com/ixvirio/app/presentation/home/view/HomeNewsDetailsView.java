package com.ixvirio.app.presentation.home.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.feature.forum.model.CollegeDataMusicModel;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;
import com.ixvirio.app.presentation.home.model.ReplyModel;

/**
 * The news detail screen: one track of the couple home feed with its replies.
 */
public interface HomeNewsDetailsView extends LoadDataView {

    void setNewsList(HomeDynamicModel.TrackList model);

    void setAddReply(long trackId, ReplyModel replyModel);

    void deleteTrackReply(long trackId, long replyId);

    /**
     * The track was deleted.
     */
    void deleteTrackUpdateView(long trackId);

    /**
     * The lesson a college track leads to, to play it.
     */
    void setLessonInfo(CollegeDataMusicModel model);
}
