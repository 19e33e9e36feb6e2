package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.ImageResult;

import java.util.Collection;

import rx.Observable;

/**
 * Uploads local images to the image server.
 */
public interface ImageRepository {

    /**
     * Uploads the images one after another, emitting the progress of each (see
     * {@link ImageResult}).
     *
     * @param uploadType what the images are for (the upload token is asked for this type)
     */
    Observable<ImageResult> uploadImages(Collection<String> paths, String uploadType);
}
