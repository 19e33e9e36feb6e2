/*
 * Adds chat content to the photo album. addFromChat asks PhotoAlbumDataStoreFactory for its cloud
 * data store on every call, hands it the JSON string unchanged and returns that store's Boolean
 * stream.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.repository.datasource.photoalbum.PhotoAlbumDataStoreFactory;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * PhotoAlbumRepository over the album's data store.
 */
public class PhotoAlbumDataRepository implements PhotoAlbumRepository {
    private final PhotoAlbumDataStoreFactory dataStoreFactory;

    @Inject
    public PhotoAlbumDataRepository(PhotoAlbumDataStoreFactory dataStoreFactory) {
        this.dataStoreFactory = dataStoreFactory;
    }

    @Override
    public Observable<Boolean> addFromChat(String dataJson) {
        return dataStoreFactory.createCloudDataStore().addFromChat(dataJson);
    }
}
