package com.ixvirio.app.presentation.home.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;

import java.util.List;

/**
 * The reply notices screen.
 */
public interface HomeReplyListView extends LoadDataView {

    /**
     * A page of replies to add below those shown.
     */
    void onRenderList(List<LoveTrackReplyEntity> list);

    /**
     * The replied track is gone.
     */
    void showTrackDetailNoneDialog();

    void jumpToTrackDetail(LoveTrackEntity entity);

    void clearSuccess(boolean isSuccess);

    void deleteItemSuccess(LoveTrackReplyEntity entity, boolean isSuccess);
}
