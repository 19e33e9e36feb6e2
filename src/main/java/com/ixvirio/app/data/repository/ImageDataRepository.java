/*
 * Uploads images by handing the collection of file paths and the upload type straight to
 * FilesBatchUploadApi and returning its ImageResult stream unchanged. The class adds no threading,
 * mapping or error handling of its own.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.net.upload.FilesBatchUploadApi;
import com.ixvirio.app.domain.ImageResult;
import com.ixvirio.app.domain.repository.ImageRepository;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * ImageRepository over {@link FilesBatchUploadApi}.
 */
@Singleton
public class ImageDataRepository implements ImageRepository {
    private final FilesBatchUploadApi filesBatchUploadApi;

    @Inject
    public ImageDataRepository(FilesBatchUploadApi filesBatchUploadApi) {
        this.filesBatchUploadApi = filesBatchUploadApi;
    }

    @Override
    public Observable<ImageResult> uploadImages(Collection<String> paths, String uploadType) {
        return filesBatchUploadApi.upload(paths, uploadType);
    }
}
