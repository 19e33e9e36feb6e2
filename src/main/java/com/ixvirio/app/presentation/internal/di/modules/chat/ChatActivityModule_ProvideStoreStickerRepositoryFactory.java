/*
 * Dagger factory for StoreStickerRepository: get() takes a StoreStickerDataRepository from its
 * provider and returns it as the interface through
 * ChatActivityModule.provideStoreStickerRepository. The same binding backs
 * ChatActivityComponent.storeStickerRepository(), which dependent components such as
 * ChatFragmentComponent use.
 */
package com.ixvirio.app.presentation.internal.di.modules.chat;

import com.ixvirio.app.data.repository.StoreStickerDataRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the StoreStickerRepository through ChatActivityModule.provideStoreStickerRepository.
 */
public final class ChatActivityModule_ProvideStoreStickerRepositoryFactory implements Factory<StoreStickerRepository> {
  private final ChatActivityModule module;

  /**
   * Read once per get(); the factory holds no result, so repeated get() calls each ask the
   * provider again.
   */
  private final Provider<StoreStickerDataRepository> storeStickerDataRepositoryProvider;

  public ChatActivityModule_ProvideStoreStickerRepositoryFactory(ChatActivityModule module, Provider<StoreStickerDataRepository> storeStickerDataRepositoryProvider) {
    this.module = module;
    this.storeStickerDataRepositoryProvider = storeStickerDataRepositoryProvider;
  }

  @Override
  public StoreStickerRepository get() {
    return provideInstance(module, storeStickerDataRepositoryProvider);
  }

  /**
   * Builds the value from a module and provider without needing a factory instance.
   */
  public static StoreStickerRepository provideInstance(ChatActivityModule module, Provider<StoreStickerDataRepository> storeStickerDataRepositoryProvider) {
    return proxyProvideStoreStickerRepository(module, storeStickerDataRepositoryProvider.get());
  }

  public static ChatActivityModule_ProvideStoreStickerRepositoryFactory create(ChatActivityModule module, Provider<StoreStickerDataRepository> storeStickerDataRepositoryProvider) {
    return new ChatActivityModule_ProvideStoreStickerRepositoryFactory(module, storeStickerDataRepositoryProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module method yields null.
   */
  public static StoreStickerRepository proxyProvideStoreStickerRepository(ChatActivityModule instance, StoreStickerDataRepository storeStickerDataRepository) {
    return Preconditions.checkNotNull(
        instance.provideStoreStickerRepository(storeStickerDataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
