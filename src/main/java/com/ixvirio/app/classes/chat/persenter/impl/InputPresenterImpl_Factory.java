/*
 * Builds InputPresenterImpl from three providers: create() wraps them in a factory, get() calls
 * provideInstance(), which asks each provider for its value at that moment, and
 * newInputPresenterImpl() builds a presenter from values given directly.
 */
package com.ixvirio.app.classes.chat.persenter.impl;

import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.domain.interactor.sticker.TrendingStickerUseCase;
import com.ixvirio.app.domain.repository.StickerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for InputPresenterImpl; each get() builds a new presenter.
 */
public final class InputPresenterImpl_Factory implements Factory<InputPresenterImpl> {
  /**
   * Held unresolved; their get() runs only when a presenter is built.
   */
  private final Provider<TrendingStickerUseCase> trendingProvider;

  private final Provider<StickerRepository> stickerRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public InputPresenterImpl_Factory(
      Provider<TrendingStickerUseCase> trendingProvider,
      Provider<StickerRepository> stickerRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.trendingProvider = trendingProvider;
    this.stickerRepositoryProvider = stickerRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public InputPresenterImpl get() {
    return provideInstance(trendingProvider, stickerRepositoryProvider, appSettingsRepositoryProvider);
  }

  public static InputPresenterImpl provideInstance(
      Provider<TrendingStickerUseCase> trendingProvider,
      Provider<StickerRepository> stickerRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    // Providers are resolved in argument order, trending use case, sticker repository, then app
    // settings; whether those objects are shared between presenters depends on how each provider
    // is bound.
    return new InputPresenterImpl(trendingProvider.get(), stickerRepositoryProvider.get(), appSettingsRepositoryProvider.get());
  }

  public static InputPresenterImpl_Factory create(
      Provider<TrendingStickerUseCase> trendingProvider,
      Provider<StickerRepository> stickerRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    // Only stores the providers; nothing is resolved until get().
    return new InputPresenterImpl_Factory(trendingProvider, stickerRepositoryProvider, appSettingsRepositoryProvider);
  }

  public static InputPresenterImpl newInputPresenterImpl(TrendingStickerUseCase trending, StickerRepository stickerRepository, AppSettingsRepository appSettingsRepository) {
    // Skips the providers entirely, for callers that already hold the three dependencies.
    return new InputPresenterImpl(trending, stickerRepository, appSettingsRepository);
  }
}
