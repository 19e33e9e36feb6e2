/*
 * Drives a short video download for the preview screen. downloadShortVideo runs the injected use
 * case with the url and a subscriber, and that subscriber forwards each progress result, the
 * finished file's path or a failure to the view given by setView. destroy disposes the use case
 * and then clears the view field, so every callback checks the view for null and drops any call
 * that arrives after destroy. The other lifecycle hooks do nothing.
 */
package com.ixvirio.app.classes.chat.persenter.impl;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.classes.chat.persenter.ShortVideoPreviewPresenter;
import com.ixvirio.app.classes.chat.view.ShortVideoPreviewView;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.DownloadResult;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Downloads the video with the private-file download use case (its parameter is the url) and
 * reports the progress, then the file, to the player.
 */
public class ShortVideoPreviewPresenterImpl implements ShortVideoPreviewPresenter {
    private final UseCase mPrivacyDownloadUseCase;
    private ShortVideoPreviewView mView;

    @Inject
    public ShortVideoPreviewPresenterImpl(UseCase privacyDownloadUseCase) {
        this.mPrivacyDownloadUseCase = privacyDownloadUseCase;
    }

    @Override
    public void setView(ShortVideoPreviewView view) {
        this.mView = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void downloadShortVideo(String url) {
        mPrivacyDownloadUseCase.execute(new Subscriber<DownloadResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The failure is logged even when no view is attached; only the view call needs
                // one.
                LogUtil.e("short video download failed {}", e.getMessage());
                if (mView != null) {
                    mView.downloadFailed();
                }
            }

            @Override
            public void onNext(DownloadResult result) {
                if (mView == null) {
                    return;
                }
                mView.updateProgress(result.getPercent(), result.getDownloadSize(), result.getTotalSize());
                // Success needs a percent of at least 100 and also a file. A result at 100 with a
                // null file only fills the progress bar and never calls downloadSuccess.
                if (result.getPercent() >= 100 && result.getResultFile() != null) {
                    mView.downloadSuccess(result.getResultFile().getAbsolutePath());
                }
            }
        }, url);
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
        // Disposing comes before the view is cleared, and the null checks in the callbacks cover
        // any result that still arrives afterwards.
        mPrivacyDownloadUseCase.dispose();
        mView = null;
    }
}
