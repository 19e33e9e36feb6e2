/*
 * Supports picking a background for an anniversary. It loads the list of background images and
 * flags each one by whether Glide's disk cache already holds a webp file for its URL. It also
 * saves an anniversary through the update use case and uploads a local image file. Every callback
 * reports to the view stored by setView, so setView must run first. Loading is shown in onStart
 * and hidden on a result, completion or error. Update and upload failures still reach the view, as
 * false and null, while a failed list load only hides loading.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideAppTools;
import com.ixvirio.app.domain.ImageResult;
import com.ixvirio.app.domain.interactor.UploadPrivacyImageUseCase;
import com.ixvirio.app.domain.interactor.anniversary.GetAnniversaryBackgroundUseCase;
import com.ixvirio.app.domain.interactor.anniversary.UpdateAnniversaryUseCase;
import com.ixvirio.app.domain.model.ImageData;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryBackgroundPresenter;
import com.ixvirio.app.feature.anniversary.view.AnniversaryBackgroundView;

import java.util.List;

import javax.inject.Inject;

public class AnniversaryBackgroundPresenterImpl implements AnniversaryBackgroundPresenter {

    @Inject
    protected GetAnniversaryBackgroundUseCase mGetAnniversaryBackgroundUseCase;
    @Inject
    protected UpdateAnniversaryUseCase mUpdateAnniversaryUseCase;
    @Inject
    protected UploadPrivacyImageUseCase mUploadPrivacyImageUseCase;

    /**
     * Null until setView runs, and no callback checks it.
     */
    private AnniversaryBackgroundView mView;

    @Inject
    public AnniversaryBackgroundPresenterImpl() {
    }

    @Override
    public void setView(AnniversaryBackgroundView view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        mGetAnniversaryBackgroundUseCase.dispose();
        mUpdateAnniversaryUseCase.dispose();
        mUploadPrivacyImageUseCase.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void getBackgroundList() {
        mGetAnniversaryBackgroundUseCase.execute(new DefaultSubscriber<List<ImageData>>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading();
            }

            @Override
            public void onNext(List<ImageData> imageDatas) {
                super.onNext(imageDatas);
                mView.hideLoading();
                // Flags are set on the emitted items in place before rendering, so the view sees
                // each image's cached state in the same list it draws.
                setDownloadStatus(imageDatas);
                mView.renderBackgroundList(imageDatas);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Hides loading again after onNext has already done so, which also covers a stream
                // that completes with no list.
                mView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideLoading();
            }
        });
    }

    @Override
    public void updateAnniversary(AnniversaryData anniversaryData) {
        mUpdateAnniversaryUseCase.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading();
            }

            @Override
            public void onNext(Boolean b) {
                super.onNext(b);
                mView.hideLoading();
                // Passes the emitted Boolean through, so the view can tell success from a false
                // result.
                mView.renderUpdateResult(b);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideLoading();
                // A failure is shown as false, so the view gets one renderUpdateResult call on
                // both outcomes.
                mView.renderUpdateResult(false);
            }
        }, UpdateAnniversaryUseCase.Params.forAnniversary(anniversaryData));
    }

    @Override
    public void uploadBackground(String path) {
        mUploadPrivacyImageUseCase.execute(new DefaultSubscriber<ImageResult>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading();
            }

            @Override
            public void onNext(ImageResult imageResult) {
                super.onNext(imageResult);
                // The upload can emit several progress values, and only a non-null result with
                // progress exactly 100 ends loading and is rendered; values such as 40 or 80 are
                // skipped.
                if (imageResult != null && imageResult.getProgress() == 100){
                    mView.hideLoading();
                    mView.renderUploadResult(imageResult);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Clears loading even when the stream ends with no item at progress 100.
                mView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideLoading();
                // Null tells the view the upload failed, so its renderUploadResult must accept
                // null.
                mView.renderUploadResult(null);
            }
        }, path);
    }

    /**
     * datas must not be null; an empty list does nothing. Each item's downloaded flag becomes
     * whether GlideAppTools finds a cached webp file for its URL.
     */
    private void setDownloadStatus(List<ImageData> datas) {
        for (ImageData imageData : datas) {
            imageData.setDownloaded(GlideAppTools.hasDiskCacheWebpFile(imageData.getUrl()));
        }
    }
}
