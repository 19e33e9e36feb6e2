/*
 * Dagger factory for the unscoped StickerRepository binding: every get() asks its provider for a
 * StickerDataRepository and returns it as the interface through
 * ChatFragmentModule.providerStickerRepository, after a non-null check.
 */
package com.ixvirio.app.presentation.internal.di.modules.chat;

import com.ixvirio.app.data.repository.StickerDataRepository;
import com.ixvirio.app.domain.repository.StickerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the StickerRepository through ChatFragmentModule.providerStickerRepository.
 */
public final class ChatFragmentModule_ProviderStickerRepositoryFactory implements Factory<StickerRepository> {
  private final ChatFragmentModule module;

  /**
   * Read on each get(); since the binding is unscoped, nothing here caches the result, so
   * instances are shared only if the provider itself returns the same one.
   */
  private final Provider<StickerDataRepository> stickerDataRepositoryProvider;

  public ChatFragmentModule_ProviderStickerRepositoryFactory(ChatFragmentModule module, Provider<StickerDataRepository> stickerDataRepositoryProvider) {
    this.module = module;
    this.stickerDataRepositoryProvider = stickerDataRepositoryProvider;
  }

  @Override
  public StickerRepository get() {
    return provideInstance(module, stickerDataRepositoryProvider);
  }

  public static StickerRepository provideInstance(ChatFragmentModule module, Provider<StickerDataRepository> stickerDataRepositoryProvider) {
    return proxyProviderStickerRepository(module, stickerDataRepositoryProvider.get());
  }

  /**
   * Keeps the module and provider for later get() calls; builds nothing now.
   */
  public static ChatFragmentModule_ProviderStickerRepositoryFactory create(ChatFragmentModule module, Provider<StickerDataRepository> stickerDataRepositoryProvider) {
    return new ChatFragmentModule_ProviderStickerRepositoryFactory(module, stickerDataRepositoryProvider);
  }

  /**
   * Throws NullPointerException with the message below when the module method returns null.
   */
  public static StickerRepository proxyProviderStickerRepository(ChatFragmentModule instance, StickerDataRepository stickerDataRepository) {
    return Preconditions.checkNotNull(
        instance.providerStickerRepository(stickerDataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
