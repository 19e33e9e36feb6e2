/*
 * Builds FaceCollectionDataFactory from providers of the face collection API, its database and its
 * entity mapper. get() builds through provideInstance, create holds providers, and
 * newFaceCollectionDataFactory takes ready objects.
 */
package com.ixvirio.app.data.repository.datasource.face;

import com.ixvirio.app.data.database.face.FaceCollectionDatabase;
import com.ixvirio.app.data.entity.mapper.face.FaceCollectionEntityDataMapper;
import com.ixvirio.app.data.net.face.FaceCollectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FaceCollectionDataFactory.
 */
public final class FaceCollectionDataFactory_Factory implements Factory<FaceCollectionDataFactory> {
    /**
     * Keeps the providers unresolved until a build, and the three fields follow the constructor's
     * parameter order.
     */
    private final Provider<FaceCollectionApi> faceCollectionApiProvider;
    private final Provider<FaceCollectionDatabase> databaseProvider;
    private final Provider<FaceCollectionEntityDataMapper> mapperProvider;

    public FaceCollectionDataFactory_Factory(Provider<FaceCollectionApi> faceCollectionApiProvider, Provider<FaceCollectionDatabase> databaseProvider, Provider<FaceCollectionEntityDataMapper> mapperProvider) {
        this.faceCollectionApiProvider = faceCollectionApiProvider;
        this.databaseProvider = databaseProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public FaceCollectionDataFactory get() {
        // Returns a separate FaceCollectionDataFactory per call. The database and mapper inside
        // are shared only if their providers return shared objects.
        return provideInstance(faceCollectionApiProvider, databaseProvider, mapperProvider);
    }

    public static FaceCollectionDataFactory provideInstance(Provider<FaceCollectionApi> faceCollectionApiProvider, Provider<FaceCollectionDatabase> databaseProvider, Provider<FaceCollectionEntityDataMapper> mapperProvider) {
        // Resolves the API, the database and the mapper in that order, one get() each.
        return new FaceCollectionDataFactory(faceCollectionApiProvider.get(), databaseProvider.get(), mapperProvider.get());
    }

    public static FaceCollectionDataFactory_Factory create(Provider<FaceCollectionApi> faceCollectionApiProvider, Provider<FaceCollectionDatabase> databaseProvider, Provider<FaceCollectionEntityDataMapper> mapperProvider) {
        // Calls no provider here.
        return new FaceCollectionDataFactory_Factory(faceCollectionApiProvider, databaseProvider, mapperProvider);
    }

    public static FaceCollectionDataFactory newFaceCollectionDataFactory(FaceCollectionApi faceCollectionApi, FaceCollectionDatabase database, FaceCollectionEntityDataMapper mapper) {
        // Constructs directly from existing objects, with no provider lookup.
        return new FaceCollectionDataFactory(faceCollectionApi, database, mapper);
    }
}
