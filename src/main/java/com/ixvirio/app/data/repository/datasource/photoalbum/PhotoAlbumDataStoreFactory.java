/*
 * Hands out CloudPhotoAlbumDataStore instances built from the injected album API, batch upload API
 * and mapper.
 */
package com.ixvirio.app.data.repository.datasource.photoalbum;

import android.content.Context;

import com.ixvirio.app.data.entity.mapper.AlbumEntityDataMapper;
import com.ixvirio.app.data.net.apps.AlbumApi;
import com.ixvirio.app.data.net.upload.FilesBatchUploadApi;

import javax.inject.Inject;

/**
 * Gives the album's data store (the server's).
 */
public class PhotoAlbumDataStoreFactory {
    private final Context context;
    private final AlbumApi albumApi;
    private final FilesBatchUploadApi filesBatchUploadApi;
    private final AlbumEntityDataMapper mapper;

    @Inject
    public PhotoAlbumDataStoreFactory(Context context, AlbumApi albumApi, FilesBatchUploadApi filesBatchUploadApi,
                                      AlbumEntityDataMapper mapper) {
        this.context = context;
        this.albumApi = albumApi;
        this.filesBatchUploadApi = filesBatchUploadApi;
        this.mapper = mapper;
    }

    public PhotoAlbumDataStore createCloudDataStore() {
        // Creates a new store object on every call. All of them share this factory's API and
        // mapper instances, which are the only state a store holds.
        return new CloudPhotoAlbumDataStore(albumApi, filesBatchUploadApi, mapper);
    }
}
