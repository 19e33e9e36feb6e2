/*
 * Supplies a FaceCollectionRepository to the injector: each get() fetches a
 * FaceCollectionDataRepository from its provider, passes it to the module's
 * provideFaceCollectionRepository, then rejects a null result. No state is kept besides the module
 * and the provider, so get() may be called any number of times and repeats both steps each time.
 */
package com.ixvirio.app.presentation.face.internal.di.modules;

import com.ixvirio.app.data.repository.FaceCollectionDataRepository;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FaceCollectionModule_ProvideFaceCollectionRepositoryFactory implements Factory<FaceCollectionRepository> {
    private final FaceCollectionModule module;

    /**
     * Queried on every get(), so the repository handed to the module is as fresh or as shared as
     * this provider makes it.
     */
    private final Provider<FaceCollectionDataRepository> faceCollectionDataRepositoryProvider;

    public FaceCollectionModule_ProvideFaceCollectionRepositoryFactory(FaceCollectionModule module, Provider<FaceCollectionDataRepository> faceCollectionDataRepositoryProvider) {
        this.module = module;
        this.faceCollectionDataRepositoryProvider = faceCollectionDataRepositoryProvider;
    }

    @Override
    public FaceCollectionRepository get() {
        return provideInstance(module, faceCollectionDataRepositoryProvider);
    }

    public static FaceCollectionRepository provideInstance(FaceCollectionModule module, Provider<FaceCollectionDataRepository> faceCollectionDataRepositoryProvider) {
        return proxyProvideFaceCollectionRepository(module, faceCollectionDataRepositoryProvider.get());
    }

    public static FaceCollectionModule_ProvideFaceCollectionRepositoryFactory create(FaceCollectionModule module, Provider<FaceCollectionDataRepository> faceCollectionDataRepositoryProvider) {
        return new FaceCollectionModule_ProvideFaceCollectionRepositoryFactory(module, faceCollectionDataRepositoryProvider);
    }

    public static FaceCollectionRepository proxyProvideFaceCollectionRepository(FaceCollectionModule instance, FaceCollectionDataRepository faceCollectionDataRepository) {
        // Throws NullPointerException with this message when the module returns null, so callers
        // of get() never receive null.
        return Preconditions.checkNotNull(instance.provideFaceCollectionRepository(faceCollectionDataRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
