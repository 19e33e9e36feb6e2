/*
 * Builds PhotoAlbumDataStoreFactory objects for Dagger from four providers: a Context, the album
 * API, the batch file upload API and the album entity mapper. The constructor and create() only
 * store the providers. Each get() passes them to provideInstance, which pulls one value from each
 * provider and constructs a new PhotoAlbumDataStoreFactory, so two get() calls give two distinct
 * objects. newPhotoAlbumDataStoreFactory skips the providers for callers that already hold the
 * four values.
 */
package com.ixvirio.app.data.repository.datasource.photoalbum;

import android.content.Context;

import com.ixvirio.app.data.entity.mapper.AlbumEntityDataMapper;
import com.ixvirio.app.data.net.apps.AlbumApi;
import com.ixvirio.app.data.net.upload.FilesBatchUploadApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PhotoAlbumDataStoreFactory.
 */
public final class PhotoAlbumDataStoreFactory_Factory implements Factory<PhotoAlbumDataStoreFactory> {
    /**
     * The providers are asked on each get(), not at construction, so the values a store receives
     * can differ between calls unless a provider returns the same object every time.
     */
    private final Provider<Context> contextProvider;
    private final Provider<AlbumApi> albumApiProvider;
    private final Provider<FilesBatchUploadApi> filesBatchUploadApiProvider;
    private final Provider<AlbumEntityDataMapper> mapperProvider;

    public PhotoAlbumDataStoreFactory_Factory(Provider<Context> contextProvider, Provider<AlbumApi> albumApiProvider, Provider<FilesBatchUploadApi> filesBatchUploadApiProvider, Provider<AlbumEntityDataMapper> mapperProvider) {
        this.contextProvider = contextProvider;
        this.albumApiProvider = albumApiProvider;
        this.filesBatchUploadApiProvider = filesBatchUploadApiProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public PhotoAlbumDataStoreFactory get() {
        return provideInstance(contextProvider, albumApiProvider, filesBatchUploadApiProvider, mapperProvider);
    }

    public static PhotoAlbumDataStoreFactory provideInstance(Provider<Context> contextProvider, Provider<AlbumApi> albumApiProvider, Provider<FilesBatchUploadApi> filesBatchUploadApiProvider, Provider<AlbumEntityDataMapper> mapperProvider) {
        // Arguments follow the PhotoAlbumDataStoreFactory constructor's order: context, album API,
        // upload API, mapper.
        return new PhotoAlbumDataStoreFactory(contextProvider.get(), albumApiProvider.get(), filesBatchUploadApiProvider.get(), mapperProvider.get());
    }

    /**
     * Stores the providers without calling any of them, so nothing is built until get() runs.
     */
    public static PhotoAlbumDataStoreFactory_Factory create(Provider<Context> contextProvider, Provider<AlbumApi> albumApiProvider, Provider<FilesBatchUploadApi> filesBatchUploadApiProvider, Provider<AlbumEntityDataMapper> mapperProvider) {
        return new PhotoAlbumDataStoreFactory_Factory(contextProvider, albumApiProvider, filesBatchUploadApiProvider, mapperProvider);
    }

    public static PhotoAlbumDataStoreFactory newPhotoAlbumDataStoreFactory(Context context, AlbumApi albumApi, FilesBatchUploadApi filesBatchUploadApi, AlbumEntityDataMapper mapper) {
        return new PhotoAlbumDataStoreFactory(context, albumApi, filesBatchUploadApi, mapper);
    }
}
