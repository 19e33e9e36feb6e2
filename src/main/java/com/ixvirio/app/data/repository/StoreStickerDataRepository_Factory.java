/*
 * Produces StoreStickerDataRepository from three providers: the store sticker data factory, the
 * sticker entity mapper and the download result mapper. get() delegates to provideInstance, create
 * wraps providers for later builds, and newStoreStickerDataRepository builds one from ready
 * objects.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.entity.mapper.DownloadResultDataMapper;
import com.ixvirio.app.data.entity.mapper.store.StickerEntityDataMapper;
import com.ixvirio.app.data.repository.datasource.store.StoreStickerDataFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for StoreStickerDataRepository: a new instance on every get().
 */
public final class StoreStickerDataRepository_Factory implements Factory<StoreStickerDataRepository> {
    private final Provider<StoreStickerDataFactory> dataFactoryProvider;
    private final Provider<StickerEntityDataMapper> stickerMapperProvider;
    private final Provider<DownloadResultDataMapper> downloadMapperProvider;

    public StoreStickerDataRepository_Factory(Provider<StoreStickerDataFactory> dataFactoryProvider, Provider<StickerEntityDataMapper> stickerMapperProvider, Provider<DownloadResultDataMapper> downloadMapperProvider) {
        this.dataFactoryProvider = dataFactoryProvider;
        this.stickerMapperProvider = stickerMapperProvider;
        this.downloadMapperProvider = downloadMapperProvider;
    }

    @Override
    public StoreStickerDataRepository get() {
        return provideInstance(dataFactoryProvider, stickerMapperProvider, downloadMapperProvider);
    }

    public static StoreStickerDataRepository provideInstance(Provider<StoreStickerDataFactory> dataFactoryProvider, Provider<StickerEntityDataMapper> stickerMapperProvider, Provider<DownloadResultDataMapper> downloadMapperProvider) {
        // Calls each provider's get() once, in argument order (data factory, sticker mapper,
        // download mapper), and passes the results to the constructor in that same order. Whether
        // those collaborators are shared between repositories depends only on the providers.
        return new StoreStickerDataRepository(dataFactoryProvider.get(), stickerMapperProvider.get(), downloadMapperProvider.get());
    }

    public static StoreStickerDataRepository_Factory create(Provider<StoreStickerDataFactory> dataFactoryProvider, Provider<StickerEntityDataMapper> stickerMapperProvider, Provider<DownloadResultDataMapper> downloadMapperProvider) {
        // Keeps the three providers unresolved, so nothing is built until get() is called.
        return new StoreStickerDataRepository_Factory(dataFactoryProvider, stickerMapperProvider, downloadMapperProvider);
    }

    public static StoreStickerDataRepository newStoreStickerDataRepository(StoreStickerDataFactory dataFactory, StickerEntityDataMapper stickerMapper, DownloadResultDataMapper downloadMapper) {
        // Takes the collaborators as they are, with no provider lookup, and returns a fresh
        // repository each call.
        return new StoreStickerDataRepository(dataFactory, stickerMapper, downloadMapper);
    }
}
