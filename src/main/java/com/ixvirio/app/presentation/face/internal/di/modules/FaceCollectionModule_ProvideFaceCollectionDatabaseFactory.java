/*
 * Supplies a FaceCollectionDatabase to the injector: each get() pulls a FaceCollectionDatabaseImpl
 * from its provider and hands it to the module's provideFaceCollectionDatabase, whose result must
 * not be null. The static create, provideInstance and proxy methods let callers build the factory
 * or run the same steps without holding an instance.
 */
package com.ixvirio.app.presentation.face.internal.di.modules;

import com.ixvirio.app.data.database.face.FaceCollectionDatabase;
import com.ixvirio.app.data.database.face.impl.FaceCollectionDatabaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FaceCollectionModule_ProvideFaceCollectionDatabaseFactory implements Factory<FaceCollectionDatabase> {
    private final FaceCollectionModule module;

    /**
     * Asked once per get(); whether it gives a new or a shared impl depends on the provider's own
     * scope.
     */
    private final Provider<FaceCollectionDatabaseImpl> faceCollectionDatabaseImplProvider;

    public FaceCollectionModule_ProvideFaceCollectionDatabaseFactory(FaceCollectionModule module, Provider<FaceCollectionDatabaseImpl> faceCollectionDatabaseImplProvider) {
        this.module = module;
        this.faceCollectionDatabaseImplProvider = faceCollectionDatabaseImplProvider;
    }

    @Override
    public FaceCollectionDatabase get() {
        return provideInstance(module, faceCollectionDatabaseImplProvider);
    }

    public static FaceCollectionDatabase provideInstance(FaceCollectionModule module, Provider<FaceCollectionDatabaseImpl> faceCollectionDatabaseImplProvider) {
        return proxyProvideFaceCollectionDatabase(module, faceCollectionDatabaseImplProvider.get());
    }

    public static FaceCollectionModule_ProvideFaceCollectionDatabaseFactory create(FaceCollectionModule module, Provider<FaceCollectionDatabaseImpl> faceCollectionDatabaseImplProvider) {
        return new FaceCollectionModule_ProvideFaceCollectionDatabaseFactory(module, faceCollectionDatabaseImplProvider);
    }

    public static FaceCollectionDatabase proxyProvideFaceCollectionDatabase(FaceCollectionModule instance, FaceCollectionDatabaseImpl stickerDatabase) {
        // A null from the module throws NullPointerException with this message instead of being
        // handed on.
        return Preconditions.checkNotNull(instance.provideFaceCollectionDatabase(stickerDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
