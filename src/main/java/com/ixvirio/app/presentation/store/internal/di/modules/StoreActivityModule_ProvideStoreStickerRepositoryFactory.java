/*
 * Exposes a StoreStickerDataRepository as the domain-level StoreStickerRepository. get() fetches
 * the data repository from its provider and routes it through
 * StoreActivityModule.provideStoreStickerRepository, failing fast if that method yields null. The
 * static create, provideInstance and proxy methods split construction, provider lookup and the
 * module call, so each step can be invoked on its own.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.data.repository.StoreStickerDataRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideStoreStickerRepositoryFactory implements Factory<StoreStickerRepository> {
  private final StoreActivityModule module;

  /**
   * Read on every get(); any sharing of the repository instance comes from this provider's scope.
   */
  private final Provider<StoreStickerDataRepository> storeStickerDataRepositoryProvider;

  public StoreActivityModule_ProvideStoreStickerRepositoryFactory(StoreActivityModule module, Provider<StoreStickerDataRepository> storeStickerDataRepositoryProvider) {
    this.module = module;
    this.storeStickerDataRepositoryProvider = storeStickerDataRepositoryProvider;
  }

  @Override
  public StoreStickerRepository get() {
    return provideInstance(module, storeStickerDataRepositoryProvider);
  }

  public static StoreStickerRepository provideInstance(StoreActivityModule module, Provider<StoreStickerDataRepository> storeStickerDataRepositoryProvider) {
    return proxyProvideStoreStickerRepository(module, storeStickerDataRepositoryProvider.get());
  }

  public static StoreActivityModule_ProvideStoreStickerRepositoryFactory create(StoreActivityModule module, Provider<StoreStickerDataRepository> storeStickerDataRepositoryProvider) {
    return new StoreActivityModule_ProvideStoreStickerRepositoryFactory(module, storeStickerDataRepositoryProvider);
  }

  public static StoreStickerRepository proxyProvideStoreStickerRepository(StoreActivityModule instance, StoreStickerDataRepository storeStickerDataRepository) {
    // Null from the module method becomes a NullPointerException with this message, so a null
    // repository never reaches a consumer.
    return Preconditions.checkNotNull(instance.provideStoreStickerRepository(storeStickerDataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
