/*
 * Builds StoreStickerDataFactory objects for Dagger from providers of the store API, the file
 * download API, the sticker database and the sticker entity mapper. The constructor and create()
 * only keep the four providers. get() goes through provideInstance, which calls each provider
 * once, in that order, and passes the results to a new StoreStickerDataFactory. Every get()
 * therefore yields a fresh object, though the dependencies inside it are shared whenever their
 * providers return shared values.
 */
package com.ixvirio.app.data.repository.datasource.store;

import com.ixvirio.app.data.database.store.StickerDatabase;
import com.ixvirio.app.data.entity.mapper.store.StickerEntityDataMapper;
import com.ixvirio.app.data.net.download.FileDownloadApi;
import com.ixvirio.app.data.net.store.StoreApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for StoreStickerDataFactory.
 */
public final class StoreStickerDataFactory_Factory implements Factory<StoreStickerDataFactory> {
    /**
     * These are held as providers rather than values, so no dependency is requested until get() or
     * provideInstance runs.
     */
    private final Provider<StoreApi> storeApiProvider;
    private final Provider<FileDownloadApi> fileDownloadApiProvider;
    private final Provider<StickerDatabase> stickerDatabaseProvider;
    private final Provider<StickerEntityDataMapper> mapperProvider;

    public StoreStickerDataFactory_Factory(Provider<StoreApi> storeApiProvider, Provider<FileDownloadApi> fileDownloadApiProvider, Provider<StickerDatabase> stickerDatabaseProvider, Provider<StickerEntityDataMapper> mapperProvider) {
        this.storeApiProvider = storeApiProvider;
        this.fileDownloadApiProvider = fileDownloadApiProvider;
        this.stickerDatabaseProvider = stickerDatabaseProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public StoreStickerDataFactory get() {
        return provideInstance(storeApiProvider, fileDownloadApiProvider, stickerDatabaseProvider, mapperProvider);
    }

    public static StoreStickerDataFactory provideInstance(Provider<StoreApi> storeApiProvider, Provider<FileDownloadApi> fileDownloadApiProvider, Provider<StickerDatabase> stickerDatabaseProvider, Provider<StickerEntityDataMapper> mapperProvider) {
        return new StoreStickerDataFactory(storeApiProvider.get(), fileDownloadApiProvider.get(), stickerDatabaseProvider.get(), mapperProvider.get());
    }

    public static StoreStickerDataFactory_Factory create(Provider<StoreApi> storeApiProvider, Provider<FileDownloadApi> fileDownloadApiProvider, Provider<StickerDatabase> stickerDatabaseProvider, Provider<StickerEntityDataMapper> mapperProvider) {
        return new StoreStickerDataFactory_Factory(storeApiProvider, fileDownloadApiProvider, stickerDatabaseProvider, mapperProvider);
    }

    /**
     * Constructs the object directly from values already in hand. The argument order must match
     * the StoreStickerDataFactory constructor: store API, download API, database, mapper.
     */
    public static StoreStickerDataFactory newStoreStickerDataFactory(StoreApi storeApi, FileDownloadApi fileDownloadApi, StickerDatabase stickerDatabase, StickerEntityDataMapper mapper) {
        return new StoreStickerDataFactory(storeApi, fileDownloadApi, stickerDatabase, mapper);
    }
}
