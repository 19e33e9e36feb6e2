/*
 * Downloads a sticker's zip package and unpacks it in two chained asynchronous steps. download
 * stores the model and runs the URL use case with the sticker id. Its subscriber saves a non-empty
 * URL in mZipUrl and starts the download use case, passing that URL and the path of mZipFile. Each
 * progress result goes to the view; at 100 percent the file is unzipped under the sticker's name
 * and the view is told of success or failure. mStickerModel, mZipUrl and mZipFile are shared
 * across these steps, so download must run before cancelAction or any result.
 */
package com.ixvirio.app.presentation.store.presenter.impl;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.utils.BigFaceUtils;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.model.DownloadResult;
import com.ixvirio.app.domain.model.store.StickerData;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;
import com.ixvirio.app.presentation.store.presenter.StickerDownloadPresenter;
import com.ixvirio.app.presentation.store.view.StickerDownloadView;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Named;

@PerActivity
public class StickerDownloadPresenterImpl implements StickerDownloadPresenter {

    private final UseCase mGetFaceZipUrlUseCase;
    private final UseCase mDownloadZipUseCase;
    private final StoreStickerRepository mRepository;
    private final StickerModelMapper mMapper;

    private StickerDownloadView mView;
    private StickerModel mStickerModel;
    private String mZipUrl;

    /**
     * The target path is the file cache directory plus the current adjusted time in milliseconds.
     * It is fixed once per presenter instance, so repeated downloads through the same instance
     * reuse one path.
     */
    protected File mZipFile = new File(AppTools.getFileCachePath() + File.separator + TimeTools.getAdjustCurrentMills());

    @Inject
    public StickerDownloadPresenterImpl(@Named("get_face_zip_url") UseCase getFaceZipUrlUseCase,
                                        @Named("download_face_zip") UseCase downloadZip,
                                        StoreStickerRepository repository,
                                        StickerModelMapper mapper) {
        mGetFaceZipUrlUseCase = getFaceZipUrlUseCase;
        mDownloadZipUseCase = downloadZip;
        mRepository = repository;
        mMapper = mapper;
    }

    @Override
    public void setView(StickerDownloadView view) {
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        mGetFaceZipUrlUseCase.unsubscribe();
        mDownloadZipUseCase.unsubscribe();
    }

    @Override
    public void download(StickerModel model) {
        // Kept for later steps: both the unzip target name and cancelAction read it.
        mStickerModel = model;
        getFaceZipUrl(mStickerModel.getId());
    }

    @Override
    public void updateSticker(StickerModel stickerModel) {
        // A null model is ignored rather than mapped.
        if (null != stickerModel) {
            StickerData data = mMapper.transformItem(stickerModel);
            mRepository.updateSticker(data);
        }
    }

    @Override
    public void cancelAction() {
        // Deletes the zip first, then any folder already unpacked under the sticker's name, so a
        // cancel leaves neither behind.
        if (mZipFile.exists()) {
            mZipFile.delete();
        }
        // Reads mStickerModel, so it relies on download having been called first.
        File unzipFile = BigFaceUtils.getFile(mStickerModel.getName());
        if (unzipFile.exists()) {
            FileUtils.deleteDir(unzipFile);
        }
    }

    private void getFaceZipUrl(int id) {

        UseCaseParams params = new UseCaseParams();
        params.setInt("sticker_id", id);
        mGetFaceZipUrlUseCase.execute(new GetFaceZipUrlSubscriber(), params);
    }

    private void downloadZip(String url) {

        UseCaseParams params = new UseCaseParams();
        params.setString("sticker_zip_url", url);
        params.setString("sticker_zip_file_path", mZipFile.getAbsolutePath());
        mDownloadZipUseCase.execute(new DownloadZipSubscriber(), params);
    }

    private void showResultInView(DownloadResult result) {

        if (result != null) {
            // Below 100, only progress is shown. The checks are exact, so a percent above 100
            // matches neither branch and is ignored.
            if (result.getPercent() < 100) {
                mView.updateProgress(result.getPercent(), result.getDownloadSize(), result.getTotalSize());
            } else if (result.getPercent() == 100) {
                mView.updateProgress(result.getPercent(), result.getDownloadSize(), result.getTotalSize());

                // When the result carries no file, the name comes from the last URL segment and is
                // resolved under mZipFile's path. For example, a URL ending in "/pack.zip" gives
                // mZipFile's path plus "/pack.zip".
                File file = result.getResultFile();
                if (file == null) {
                    String[] strs = mZipUrl.split("/");
                    String fileName = strs[strs.length - 1];
                    file = new File(mZipFile.getAbsolutePath(), fileName);
                }
                // A missing file counts as failure, and no unzip is attempted.
                if (file.exists()) {
                    boolean isSuccess = BigFaceUtils.unZip(file.getAbsolutePath(),
                            mStickerModel.getName());
                    if (isSuccess) {
                        mView.downloadSuccess();
                    } else {
                        mView.downloadFailed();
                    }
                } else {
                    mView.downloadFailed();
                }
            }
        }

    }

    private class GetFaceZipUrlSubscriber extends DefaultSubscriber<String> {

        @Override
        public void onNext(String downloadUrl) {

            super.onNext(downloadUrl);

            // A URL that StringUtils reports as empty ends the chain quietly: no download starts
            // and the view gets no failure callback.
            if (!StringUtils.isEmpty(downloadUrl)) {
                mZipUrl = downloadUrl;
                downloadZip(downloadUrl);
            }
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            // A failed URL lookup is shown to the view the same way as a failed download.
            mView.downloadFailed();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }

    private class DownloadZipSubscriber extends DefaultSubscriber<DownloadResult> {

        @Override
        public void onNext(DownloadResult result) {
            super.onNext(result);
            // Runs once per progress emission, so only the emission that reaches 100 triggers the
            // unzip.
            showResultInView(result);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            mView.downloadFailed();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }
}
