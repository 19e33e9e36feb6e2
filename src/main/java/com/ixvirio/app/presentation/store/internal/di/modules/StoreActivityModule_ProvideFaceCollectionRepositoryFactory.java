/*
 * Supplies FaceCollectionRepository to the graph. get() delegates to provideInstance, which pulls
 * a FaceCollectionDataRepository from its provider. It passes that object to
 * StoreActivityModule.provideFaceCollectionRepository through the null-checking proxy. Each get()
 * repeats the whole chain.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.data.repository.FaceCollectionDataRepository;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideFaceCollectionRepositoryFactory implements Factory<FaceCollectionRepository> {
    private final StoreActivityModule module;

    /**
     * Source of the concrete repository; it is resolved lazily on every get().
     */
    private final Provider<FaceCollectionDataRepository> faceCollectionDataRepositoryProvider;

    public StoreActivityModule_ProvideFaceCollectionRepositoryFactory(StoreActivityModule module, Provider<FaceCollectionDataRepository> faceCollectionDataRepositoryProvider) {
        this.module = module;
        this.faceCollectionDataRepositoryProvider = faceCollectionDataRepositoryProvider;
    }

    @Override
    public FaceCollectionRepository get() {
        return provideInstance(module, faceCollectionDataRepositoryProvider);
    }

    public static FaceCollectionRepository provideInstance(StoreActivityModule module, Provider<FaceCollectionDataRepository> faceCollectionDataRepositoryProvider) {
        // The provider result is passed straight into the proxy; no conversion or caching happens
        // in between.
        return proxyProvideFaceCollectionRepository(module, faceCollectionDataRepositoryProvider.get());
    }

    public static StoreActivityModule_ProvideFaceCollectionRepositoryFactory create(StoreActivityModule module, Provider<FaceCollectionDataRepository> faceCollectionDataRepositoryProvider) {
        return new StoreActivityModule_ProvideFaceCollectionRepositoryFactory(module, faceCollectionDataRepositoryProvider);
    }

    public static FaceCollectionRepository proxyProvideFaceCollectionRepository(StoreActivityModule instance, FaceCollectionDataRepository faceCollectionDataRepository) {
        // Rejects a null return from provideFaceCollectionRepository with a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(instance.provideFaceCollectionRepository(faceCollectionDataRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
