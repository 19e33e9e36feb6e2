/*
 * Supplies StickerDatabase by resolving StickerDatabaseImpl from its provider and passing it
 * through StoreActivityModule.provideStickerDatabase. The call chain runs get(), provideInstance,
 * then the null-checking proxy, without caching.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.data.database.store.StickerDatabase;
import com.ixvirio.app.data.database.store.impl.StickerDatabaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideStickerDatabaseFactory implements Factory<StickerDatabase> {
    private final StoreActivityModule module;

    /**
     * Source of the concrete database; it is queried once per get().
     */
    private final Provider<StickerDatabaseImpl> stickerDatabaseProvider;

    public StoreActivityModule_ProvideStickerDatabaseFactory(StoreActivityModule module, Provider<StickerDatabaseImpl> stickerDatabaseProvider) {
        this.module = module;
        this.stickerDatabaseProvider = stickerDatabaseProvider;
    }

    @Override
    public StickerDatabase get() {
        return provideInstance(module, stickerDatabaseProvider);
    }

    public static StickerDatabase provideInstance(StoreActivityModule module, Provider<StickerDatabaseImpl> stickerDatabaseProvider) {
        // Resolves the implementation before the module call, so construction errors from it
        // surface here.
        return proxyProvideStickerDatabase(module, stickerDatabaseProvider.get());
    }

    public static StoreActivityModule_ProvideStickerDatabaseFactory create(StoreActivityModule module, Provider<StickerDatabaseImpl> stickerDatabaseProvider) {
        return new StoreActivityModule_ProvideStickerDatabaseFactory(module, stickerDatabaseProvider);
    }

    public static StickerDatabase proxyProvideStickerDatabase(StoreActivityModule instance, StickerDatabaseImpl stickerDatabase) {
        // A null from provideStickerDatabase throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideStickerDatabase(stickerDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
