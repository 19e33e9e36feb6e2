/*
 * Dagger factory for PhotoAlbumDataRepository over a provider of PhotoAlbumDataStoreFactory. get()
 * delegates to provideInstance, which resolves the provider and constructs a new repository on
 * each call. create() wraps a provider into a factory, and newPhotoAlbumDataRepository builds
 * directly from an already resolved data store factory.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.repository.datasource.photoalbum.PhotoAlbumDataStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PhotoAlbumDataRepository.
 */
public final class PhotoAlbumDataRepository_Factory implements Factory<PhotoAlbumDataRepository> {
    private final Provider<PhotoAlbumDataStoreFactory> dataStoreFactoryProvider;

    public PhotoAlbumDataRepository_Factory(Provider<PhotoAlbumDataStoreFactory> dataStoreFactoryProvider) {
        this.dataStoreFactoryProvider = dataStoreFactoryProvider;
    }

    @Override
    public PhotoAlbumDataRepository get() {
        return provideInstance(dataStoreFactoryProvider);
    }

    public static PhotoAlbumDataRepository provideInstance(Provider<PhotoAlbumDataStoreFactory> dataStoreFactoryProvider) {
        // No repository is cached here, and the provider is asked again for its store factory on
        // every call.
        return new PhotoAlbumDataRepository(dataStoreFactoryProvider.get());
    }

    public static PhotoAlbumDataRepository_Factory create(Provider<PhotoAlbumDataStoreFactory> dataStoreFactoryProvider) {
        return new PhotoAlbumDataRepository_Factory(dataStoreFactoryProvider);
    }

    public static PhotoAlbumDataRepository newPhotoAlbumDataRepository(PhotoAlbumDataStoreFactory dataStoreFactory) {
        return new PhotoAlbumDataRepository(dataStoreFactory);
    }
}
