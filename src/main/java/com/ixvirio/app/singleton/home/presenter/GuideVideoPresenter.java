/*
 * Presenter for the guide video download. setView supplies the view, and downloadVideo takes the
 * GuideVideo to fetch.
 */
package com.ixvirio.app.singleton.home.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.domain.model.single.GuideVideo;
import com.ixvirio.app.singleton.home.view.GuideVideoView;

/**
 * Downloads the guide video the screen plays.
 */
public interface GuideVideoPresenter extends Presenter {

    void setView(GuideVideoView guideVideoView);

    void downloadVideo(GuideVideo guideVideo);
}
