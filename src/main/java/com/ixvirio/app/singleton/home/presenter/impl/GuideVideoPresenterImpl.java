/*
 * Downloads a guide video through the shared DownloaderManager and forwards success with the file,
 * failure, and progress percentage to whichever view is attached at callback time.
 */
package com.ixvirio.app.singleton.home.presenter.impl;

import com.dorrotro.lib.downloader.DownloadRequest;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.downloader.listener.SimpleDownloadListener;
import com.ixvirio.app.domain.model.single.GuideVideo;
import com.ixvirio.app.singleton.home.presenter.GuideVideoPresenter;
import com.ixvirio.app.singleton.home.view.GuideVideoView;

import java.io.File;

import javax.inject.Inject;

public class GuideVideoPresenterImpl implements GuideVideoPresenter {

    /**
     * Read on every download callback, so it may be swapped or cleared while a download runs.
     */
    private GuideVideoView view;

    @Inject
    public GuideVideoPresenterImpl() {
    }

    @Override
    public void setView(GuideVideoView guideVideoView) {
        view = guideVideoView;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    /**
     * Only the video url goes into the request. Every callback reaches the view directly, so
     * setView must come first. destroy clears the view, and later callbacks are dropped.
     */
    @Override
    public void downloadVideo(GuideVideo guideVideo) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(guideVideo.getVideoUrl());
        // The listener handles completion and failure; the third argument, a lambda, receives size
        // updates and forwards only the percentage.
        DownloaderManager.getInstance().download(request, new SimpleDownloadListener() {
            @Override
            public void onSuccess(String key, File file) {
                // The base listener's handling runs before the view is told.
                super.onSuccess(key, file);
                if (view != null) {
                    view.onDownloadSuccess(file);
                }
            }

            @Override
            public void onError(String key, Exception e) {
                // The exception is not passed on; the view only learns that the download failed.
                super.onError(key, e);
                if (view != null) {
                    view.onDownloadFailed();
                }
            }
        }, (key, downloadSize, totalSize, percentage) -> {
            if (view != null) {
                view.onDownloadProgress(percentage);
            }
        });
    }
}
