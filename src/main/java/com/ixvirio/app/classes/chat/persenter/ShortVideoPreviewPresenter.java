package com.ixvirio.app.classes.chat.persenter;

import com.ixvirio.app.classes.chat.view.ShortVideoPreviewView;
import com.ixvirio.app.common.presenter.Presenter;

/**
 * Fetches a received short video to the device before it plays.
 */
public interface ShortVideoPreviewPresenter extends Presenter {

    void setView(ShortVideoPreviewView view);

    void downloadShortVideo(String url);
}
