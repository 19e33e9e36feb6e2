/*
 * Turns a UseCaseParams holding the key "pathList" into one upload call on the image repository
 * with type "img". The base UseCase runs the resulting progress stream off the main thread.
 */
package com.ixvirio.app.domain.interactor.album;

import com.ixvirio.app.domain.ImageResult;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.repository.ImageRepository;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

import rx.Observable;

/**
 * Uploads local images as pictures ("img") of the image server; param "pathList" (the file
 * paths). Emits the progress of each image (see {@link ImageResult}).
 */
public class AlbumUploadUseCase extends UseCase<ImageResult, UseCaseParams> {
    private static final String UPLOAD_TYPE_IMAGE = "img";

    private final ImageRepository imageRepository;

    @Inject
    public AlbumUploadUseCase(ImageRepository imageRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.imageRepository = imageRepository;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Observable<ImageResult> buildUseCaseObservable(UseCaseParams params) {
        // params must not be null, because getObject is called on it directly.
        Object paths = params.getObject("pathList");
        // A missing key, or a value that is not a Collection, uploads an empty list; the elements
        // are taken as Strings without a check.
        return imageRepository.uploadImages(paths instanceof Collection ? (Collection<String>) paths
                : Collections.<String>emptyList(), UPLOAD_TYPE_IMAGE);
    }
}
