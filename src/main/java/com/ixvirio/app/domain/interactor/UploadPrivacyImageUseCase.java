package com.ixvirio.app.domain.interactor;

import com.dorrotro.common.api.http.UploadTokenApi;
import com.ixvirio.app.domain.ImageResult;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.ImageRepository;

import java.util.Collections;

import javax.inject.Inject;

import rx.Observable;

/**
 * Uploads one local picture of the user's own (an image upload); the parameter is its path. Emits
 * the progress of the upload (see ImageResult).
 */
public class UploadPrivacyImageUseCase extends UseCase<ImageResult, String> {

    private final ImageRepository mImageRepository;

    @Inject
    public UploadPrivacyImageUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                     ImageRepository imageRepository) {
        super(threadExecutor, postExecutionThread);
        this.mImageRepository = imageRepository;
    }

    @Override
    protected Observable<ImageResult> buildUseCaseObservable(String path) {
        return mImageRepository.uploadImages(Collections.singletonList(path), UploadTokenApi.API_GET_LOGIN_UPLOAD_TYPE_IMAGE);
    }
}
