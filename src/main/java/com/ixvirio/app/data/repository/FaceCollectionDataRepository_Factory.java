/*
 * Dagger factory for FaceCollectionDataRepository, built from a provider of
 * FaceCollectionDataFactory and a provider of FaceCollectionEntityDataMapper. get() delegates to
 * provideInstance, which resolves both providers on every call and constructs a new repository, so
 * no instance is held here. create() wraps the two providers into a factory.
 * newFaceCollectionDataRepository builds a repository from already resolved dependencies without
 * going through providers.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.entity.mapper.face.FaceCollectionEntityDataMapper;
import com.ixvirio.app.data.repository.datasource.face.FaceCollectionDataFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FaceCollectionDataRepository: a new instance on every get().
 */
public final class FaceCollectionDataRepository_Factory implements Factory<FaceCollectionDataRepository> {
    private final Provider<FaceCollectionDataFactory> dataFactoryProvider;
    private final Provider<FaceCollectionEntityDataMapper> mapperProvider;

    public FaceCollectionDataRepository_Factory(Provider<FaceCollectionDataFactory> dataFactoryProvider, Provider<FaceCollectionEntityDataMapper> mapperProvider) {
        this.dataFactoryProvider = dataFactoryProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public FaceCollectionDataRepository get() {
        return provideInstance(dataFactoryProvider, mapperProvider);
    }

    public static FaceCollectionDataRepository provideInstance(Provider<FaceCollectionDataFactory> dataFactoryProvider, Provider<FaceCollectionEntityDataMapper> mapperProvider) {
        // The data factory comes first and the mapper second, matching the constructor's parameter
        // order.
        return new FaceCollectionDataRepository(dataFactoryProvider.get(), mapperProvider.get());
    }

    public static FaceCollectionDataRepository_Factory create(Provider<FaceCollectionDataFactory> dataFactoryProvider, Provider<FaceCollectionEntityDataMapper> mapperProvider) {
        return new FaceCollectionDataRepository_Factory(dataFactoryProvider, mapperProvider);
    }

    public static FaceCollectionDataRepository newFaceCollectionDataRepository(FaceCollectionDataFactory dataFactory, FaceCollectionEntityDataMapper mapper) {
        return new FaceCollectionDataRepository(dataFactory, mapper);
    }
}
